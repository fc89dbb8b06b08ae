package audio;

/**
 * A source of 16-bit PCM samples that a recognizer reads instead of the microphone.
 */
public interface ExternalPcmSource {
    boolean isSetSaveAudioRecordFiles();

    void start();

    void stop();

    /**
     * Fills out with up to maxSamples samples; returns how many, or -1 when the source has ended.
     */
    int read(short[] out, int maxSamples);
}
