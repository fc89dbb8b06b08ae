package app.network;

/**
 * Result of a plain POST: onFailure gets the body of a 200 answer, onSuccess is called with no
 * body (no url, no connection, another status or an error).
 */
public interface Callback2 {
    void onSuccess();

    void onFailure(String body);
}
