/*
 * Lists the recorder's states: start, resume and pause.
 */
package app.media2;

public enum RecordState {
    start,
    resume,
    pause
}
