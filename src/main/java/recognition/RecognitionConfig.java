package recognition;

/**
 * How a recognition run records: slice length and longest recording (ms), silence time, and
 * whether silence is detected and the volume reported.
 */
public final class RecognitionConfig {
    public final int sliceTime;
    public final int maxRecordTime;
    public final int silenceTime;
    public final boolean detectSilence;
    /** Kept as given; nothing reads it. */
    public final boolean extraFlag;
    public final boolean enableVolume;

    public RecognitionConfig(int sliceTime, int maxRecordTime, int silenceTime, boolean detectSilence,
            boolean extraFlag, boolean enableVolume) {
        this.sliceTime = sliceTime;
        this.maxRecordTime = maxRecordTime;
        this.silenceTime = silenceTime;
        this.detectSilence = detectSilence;
        this.extraFlag = extraFlag;
        this.enableVolume = enableVolume;
    }
}
