/*
 * startSession moves to STARTING on success and ERROR on failure.
 */
package app.asr.sync;

/** Recording lifecycle states. */
public enum RecordingState {
    IDLE,
    STARTING,
    RECORDING,
    RECONNECTING,
    PAUSED,
    FINALIZING,
    COMPLETED,
    ERROR
}
