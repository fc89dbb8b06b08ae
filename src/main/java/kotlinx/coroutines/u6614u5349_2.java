package kotlinx.coroutines;

import app.functional.Function1;

/** A result together with what to run if it arrives after cancellation. */
public final class u6614u5349_2 {
    public final Object result;
    public final Function1 onCancellation;

    public u6614u5349_2(Object result, Function1 onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    @Override
    public String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ')';
    }
}
