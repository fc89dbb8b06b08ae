package u646cu5b80u6482u770du5fdfu6d0au920bu7c9fu6fd3u959bu80aeu6fd9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/** A continuation that can be wrapped by its context's interceptor (e.g. a dispatcher). */
public abstract class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 implements Continuation<Object> {
    private Continuation<Object> intercepted;

    /** This continuation as its context's interceptor wraps it (itself when there is none). */
    @SuppressWarnings("unchecked")
    public Continuation<Object> intercepted() {
        Continuation<Object> result = intercepted;
        if (result == null) {
            CoroutineContext context = getContext();
            ContinuationInterceptor interceptor = (ContinuationInterceptor) context.get(ContinuationInterceptor.Key);
            result = interceptor != null ? (Continuation<Object>) interceptor.interceptContinuation(this) : this;
            intercepted = result;
        }
        return result;
    }
}
