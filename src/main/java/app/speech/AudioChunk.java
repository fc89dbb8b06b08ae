package app.speech;

/**
 * One piece of recorded audio: raw bytes, or 16-bit samples in buffer.
 */
public final class AudioChunk {
    public final byte[] bytes;
    public final Buffer buffer;

    public AudioChunk(byte[] bytes, short[] samples) {
        this.bytes = bytes;
        this.buffer = new Buffer(samples);
    }

    public byte[] toByteArray() {
        return bytes != null ? bytes : new byte[0];
    }

    public static final class Buffer {
        public final short[] samples;

        public Buffer(short[] samples) {
            this.samples = samples != null ? samples : new short[0];
        }
    }
}
