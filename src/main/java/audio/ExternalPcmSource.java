package audio;

/**
 * A source of 16-bit PCM samples that a recognizer reads instead of the microphone.
 */
public interface ExternalPcmSource {
    boolean isSetSaveAudioRecordFiles();

    void start() throws com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

    void stop();

    /**
     * Fills out with up to maxSamples samples; returns how many, or -1 when the source has ended.
     */
    int read(short[] out, int maxSamples);
}
