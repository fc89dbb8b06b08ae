package app.asr.sync;

/** Where recorded audio comes from. */
public enum AudioSource {
    /**
     * Microphone capture requires a non-empty result path.
     */
    MICROPHONE,
    MEDIA_PROJECTION
}
