package app.audio;

/**
 * Converts 16-bit PCM samples to the little-endian byte stream the recognizer expects.
 */
public final class AudioConverter {
    public static AudioConverter instance;

    public static byte[] toBytes(short[] samples) {
        if (samples == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[i * 2] = (byte) (samples[i] & 0xff);
            bytes[i * 2 + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return bytes;
    }
}
