package app.player;

/**
 * Told about the state of an audio player (preparing, playing, paused, progress, ended, errors)
 * and of a recorder. Every method has an empty default, so a listener overrides only the events
 * it shows.
 */
public interface PlaybackListener {
    default void onOpening() {}
    default void onLoading() {}
    default void onBuffering() {}
    default void onPrepared() {}
    default void onReady() {}
    default void onPlaybackPrepared() {}
    default void onPlaybackReady() {}
    default void onStarted() {}
    default void onPlayStarted() {}
    default void onPlaybackStarted() {}
    default void onPlaybackResumed() {}
    default void onResumed() {}
    default void onPaused() {}
    default void onPlaybackStart() {}
    default void onPlaybackStop() {}
    default void onPlayPaused() {}
    default void onPlaybackPaused() {}
    default void onStateChanged() {}
    default void onPlayStateChanged() {}
    default void onPlaybackChanged() {}
    default void onStatusChanged(String oldStatus, String newStatus) {}
    default void onProgress(int position, int duration) {}
    default void onProgressChanged(int position, int duration) {}
    default void onProgressUpdate(int position, int duration) {}
    default void onPlaybackProgress(int position, int duration) {}
    default void onSeekComplete() {}
    default void onPlayComplete() {}
    default void onCompleted() {}
    default void onPlaybackEnded() {}
    default void onPlaybackCompleted() {}
    default void onStopped() {}
    default void onStopPlayback() {}
    default void onPlaybackStopped() {}
    default void onPlayerStopped() {}
    default void onIdle() {}
    default void onPlayerIdle() {}
    default void onReset() {}
    default void onPlayerReset() {}
    default void onPlaybackReset() {}
    default void onDismissed() {}
    default void onSelectionChanged() {}
    default void onSourceChanged() {}
    default void onSongChanged(String previousUrl, String currentUrl) {}
    default void onError(String what, String message) {}
    default void onPlaybackError() {}
    default void onTaskFailed(String path, String message) {}
    default void onCustomEvent(String event, String value) {}
    default void onRecordStart() {}
    default void onRecordStop() {}
    default void onRecordCancel() {}
}
