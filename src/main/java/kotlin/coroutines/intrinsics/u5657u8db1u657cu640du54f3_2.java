package kotlin.coroutines.intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Runs a suspending block with its argument when first resumed, in the given context. */
public final class u5657u8db1u657cu640du54f3_2 implements Continuation<Object> {
    private final Continuation<Object> completion;
    private final CoroutineContext context;
    private final u7d12u9452u4e6au7ca7u6020u7325.u6614u5349_2 block;
    private final Object argument;
    private boolean started;

    public u5657u8db1u657cu640du54f3_2(Continuation<Object> completion, CoroutineContext context, u7d12u9452u4e6au7ca7u6020u7325.u6614u5349_2 block, Object argument) {
        this.completion = completion;
        this.context = context;
        this.block = block;
        this.argument = argument;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    /** The first resume starts the block; its result (unless it suspended) completes the call. */
    @Override
    public void resumeWith(Object result) {
        if (started) {
            completion.resumeWith(result);
            return;
        }
        started = true;
        if (result instanceof Result.Failure) {
            completion.resumeWith(result);
            return;
        }
        Object value;
        try {
            value = block.invoke(argument, completion);
        } catch (Throwable t) {
            completion.resumeWith(ResultKt.createFailure(t));
            return;
        }
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            completion.resumeWith(value);
        }
    }
}
