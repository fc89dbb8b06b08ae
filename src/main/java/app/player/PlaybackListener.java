package app.player;

/**
 * Receives the shared player's events from PlaybackManager. Every event has an empty default, so
 * a screen overrides only the events it shows.
 */
public interface PlaybackListener {

    default void onPrepared() {
    }

    default void onStart() {
    }

    default void onResumed() {
    }

    default void onPaused() {
    }

    default void onStop() {
    }

    default void onStopped() {
    }

    default void onProgress(int position, int duration) {
    }

    default void onError(String message, String url) {
    }

    default void onStateChanged() {
    }
}
