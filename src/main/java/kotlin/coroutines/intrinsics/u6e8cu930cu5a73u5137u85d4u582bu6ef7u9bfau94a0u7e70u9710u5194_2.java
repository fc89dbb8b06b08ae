package kotlin.coroutines.intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Runs a suspending block without arguments when first resumed, in the given context. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 implements Continuation<Object> {
    private final Continuation<Object> completion;
    private final CoroutineContext context;
    private final u7d12u9452u4e6au7ca7u6020u7325.u8640u8b77u80a5u7bb4u60bd_2 block;
    private boolean started;

    public u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(Continuation<Object> completion, CoroutineContext context, u7d12u9452u4e6au7ca7u6020u7325.u8640u8b77u80a5u7bb4u60bd_2 block) {
        this.completion = completion;
        this.context = context;
        this.block = block;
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
            value = block.invoke(completion);
        } catch (Throwable t) {
            completion.resumeWith(ResultKt.createFailure(t));
            return;
        }
        if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            completion.resumeWith(value);
        }
    }
}
