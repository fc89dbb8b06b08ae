/*
 * Callbacks through which AudioPlayer reports loading, readiness, resets, completion and errors.
 */
package app.player2;

public interface PlayerListener {
    void onError(String url, String message);

    void onLoading();

    void onReady();

    void onReset();

    void onStateChanged();
}
