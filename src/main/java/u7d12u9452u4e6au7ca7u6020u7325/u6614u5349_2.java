package u7d12u9452u4e6au7ca7u6020u7325;

import kotlin.coroutines.Continuation;

/** A suspending block taking one value. */
public interface u6614u5349_2 {
    /** Runs the block; returns its result, or COROUTINE_SUSPENDED when it suspended. */
    Object invoke(Object value, Continuation<Object> completion);
}
