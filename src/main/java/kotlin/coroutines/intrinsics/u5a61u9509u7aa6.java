package kotlin.coroutines.intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Runs a suspending block without arguments when first resumed, in the completion's context. */
public final class u5a61u9509u7aa6 implements Continuation<Object> {
    private final Continuation<Object> completion;
    private final u7d12u9452u4e6au7ca7u6020u7325.u8640u8b77u80a5u7bb4u60bd_2 block;
    private boolean started;

    public u5a61u9509u7aa6(Continuation<Object> completion, u7d12u9452u4e6au7ca7u6020u7325.u8640u8b77u80a5u7bb4u60bd_2 block) {
        this.completion = completion;
        this.block = block;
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
