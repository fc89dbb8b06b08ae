/*
 * Nine reasons a recording can stop, ranging from user actions to errors.
 */
package app.asr.sync;

public enum StopReason {
    USER_PAUSE,
    USER_SAVE,
    USER_DISCARD,
    PHONE_CALL,
    QUOTA_EXHAUSTED,
    AUDIO_ERROR,
    TASK_REMOVED,
    SERVICE_DESTROYED,
    ASR_ERROR
}
