package u7d12u9452u4e6au7ca7u6020u7325;

import kotlin.coroutines.Continuation;

/** A suspending block without arguments. */
public interface u8640u8b77u80a5u7bb4u60bd_2 {
    /** Runs the block; returns its result, or COROUTINE_SUSPENDED when it suspended. */
    Object invoke(Continuation<Object> completion);
}
