package kotlin.coroutines.intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Runs a suspending block with its argument when first resumed, in the completion's context. */
public final class u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 implements Continuation<Object> {
    private final Continuation<Object> completion;
    private final u7d12u9452u4e6au7ca7u6020u7325.u6614u5349_2 block;
    private final Object argument;
    private boolean started;

    public u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(Continuation<Object> completion, u7d12u9452u4e6au7ca7u6020u7325.u6614u5349_2 block, Object argument) {
        this.completion = completion;
        this.block = block;
        this.argument = argument;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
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
