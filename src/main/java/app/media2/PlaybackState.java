/*
 * Lists the player states: start, pause, resume, and pause once ready.
 */
package app.media2;

public enum PlaybackState {
    START,
    PAUSE,
    RESUME,
    PAUSE_WHEN_READY
}
