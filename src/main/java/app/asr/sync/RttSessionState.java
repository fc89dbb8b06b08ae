package app.asr.sync;

/**
 * States of a recording session, including permission checks and failure.
 */
public enum RttSessionState {
    IDLE, CHECKING, STORAGE_PERMISSION, AUDIO_PERMISSION, PHONE_PERMISSION,
    NOTIFICATION_PERMISSION, WAITING_SERVICE, STARTING, RECORDING, FAILED
}
