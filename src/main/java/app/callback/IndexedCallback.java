package app.callback;

/**
 * Receives a result code with text, and separately a message under a topic. Both default to
 * doing nothing.
 */
public interface IndexedCallback {

    default void onResult(int code, String message) {
    }

    default void onMessage(String topic, String message) {
    }
}
