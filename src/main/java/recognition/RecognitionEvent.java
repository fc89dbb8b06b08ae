package recognition;

import audio.ExternalPcmSource;

/**
 * One real-time recognition request: the engine model (language), where its audio comes from and
 * the request options sent with it.
 */
public final class RecognitionEvent {
    public final String engineModelType;
    public final ExternalPcmSource audioSource;
    public final int filterDirty;
    public final int filterModal;
    public final int filterPunc;
    public final int convertNumMode;
    public final int needVad;
    public final int wordInfo;
    public int voiceFormat = 1;
    /** Set when the request is sent, in whole seconds. */
    public long timestampSec = System.currentTimeMillis() / 1000L;
    public int reinforceHotword = 0;
    public float noiseThreshold = 0.0f;
    /** Appended to the user agent; never null. */
    public String extraInfo = "";
    public String customizationId = null;
    public int vadSilenceTime = 0;
    public String hotwordId = null;

    public RecognitionEvent(String engineModelType, ExternalPcmSource audioSource, int filterDirty,
            int filterModal, int filterPunc, int convertNumMode, int needVad, int wordInfo) {
        this.engineModelType = engineModelType;
        this.audioSource = audioSource;
        this.filterDirty = filterDirty;
        this.filterModal = filterModal;
        this.filterPunc = filterPunc;
        this.convertNumMode = convertNumMode;
        this.needVad = needVad;
        this.wordInfo = wordInfo;
    }
}
