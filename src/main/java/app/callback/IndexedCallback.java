package app.callback;

/**
 * Receives a result code with text, and separately a message under a topic.
 */
public interface IndexedCallback {

    void onResult(int code, String message);

    void onMessage(String topic, String message);
}
