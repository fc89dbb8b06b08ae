package app.ai.model;

/**
 * Receives the answer text of a request that succeeded.
 */
public interface ErrorCallback {
    void onSuccess(String response);
}
