package audio;

/**
 * The PCM format of a sound file: channels, samples per second and bits per sample.
 */
public class TrackInfo {
    public int channels;
    public int sampleRate;
    public int bitsPerSample;

    public TrackInfo(int channels, int sampleRate, int bitsPerSample) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }
}
