/*
 * Error categories used to classify failures, from network and authentication problems through
 * phone-call and audio interruptions, with NONE as the remaining value.
 */
package app.asr.sync;

/**
 * 8 classified error types.
 * <ul><li>TRANSIENT_NETWORK</li><li>SOCKET_TIMEOUT</li><li>AUTH_EXPIRED</li><li>QUOTA_EXHAUSTED</li><li>PHONE_CALL</li><li>AUDIO_ERROR</li><li>PERMANENT_ASR</li><li>NONE</li></ul>
 */
public enum ActionListener {
    TRANSIENT_NETWORK,
    SOCKET_TIMEOUT,
    AUTH_EXPIRED,
    QUOTA_EXHAUSTED,
    PHONE_CALL,
    AUDIO_ERROR,
    PERMANENT_ASR,
    NONE;
}
