package app.ui.common;

/**
 * Holds a callback object for another to pass calls on to; kind tells the role it plays.
 */
public final class CallbackRelay {
    public final int kind;
    public final Object target;

    public CallbackRelay(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
