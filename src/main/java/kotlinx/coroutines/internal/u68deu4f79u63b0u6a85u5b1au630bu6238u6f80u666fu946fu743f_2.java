package kotlinx.coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** A continuation resumed through a dispatcher: the result waits in {@code 揫埨楸氐澷钍} until run. */
public final class u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 implements Continuation<Object>, Runnable {
    /** The dispatcher. */
    public final CoroutineDispatcher 蘺喼彣佭岠;
    /** The continuation resumed. */
    public final Continuation<Object> 岽牕给枍酤;
    /** The state to resume with. */
    public Object 揫埨楸氐澷钍;
    /** Resume mode. */
    public int 祏奀脎剰;
    /** Thread-context count or element of the delegate's context. */
    public final Object 銭馉怳葼墌扦;

    public u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(CoroutineDispatcher dispatcher, Continuation<Object> delegate) {
        this.蘺喼彣佭岠 = dispatcher;
        this.岽牕给枍酤 = delegate;
        this.銭馉怳葼墌扦 = 0;
    }

    @Override
    public CoroutineContext getContext() {
        return 岽牕给枍酤.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (蘺喼彣佭岠.isDispatchNeeded(getContext())) {
            揫埨楸氐澷钍 = result;
            祏奀脎剰 = 0;
            蘺喼彣佭岠.dispatch(getContext(), this);
        } else {
            岽牕给枍酤.resumeWith(result);
        }
    }

    /** Drops a result that came after cancellation, running its cancellation handler. */
    public void 鼾觛项塘灅荩钭蘸烞愯堣(Throwable cause, Object state) {
        if (state instanceof kotlinx.coroutines.u6614u5349_2) {
            ((kotlinx.coroutines.u6614u5349_2) state).onCancellation.invoke(cause);
        }
    }

    /** Reports an error thrown while resuming. */
    public void 噗趱敼損哳(Throwable e, Throwable cause) {
        if (cause != null) {
            e.addSuppressed(cause);
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
    }

    @Override
    public void run() {
        Object state = 揫埨楸氐澷钍;
        if (state instanceof kotlinx.coroutines.u6614u5349_2) {
            state = ((kotlinx.coroutines.u6614u5349_2) state).result;
        } else if (state instanceof kotlinx.coroutines.CompletedExceptionally) {
            state = kotlin.ResultKt.createFailure(((kotlinx.coroutines.CompletedExceptionally) state).cause);
        }
        岽牕给枍酤.resumeWith(state);
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + 蘺喼彣佭岠 + ", " + 岽牕给枍酤 + ']';
    }
}
