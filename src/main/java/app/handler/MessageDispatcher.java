package app.handler;

/**
 * The shared Handler.Callback under the name the screens and services build it by.
 */
public final class MessageDispatcher extends AudioRecord2 {

    public MessageDispatcher(int kind, Object target) {
        super(kind, target);
    }
}
