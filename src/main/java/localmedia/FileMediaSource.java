package localmedia;

import audio.TrackInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

import media.MediaSource;

/**
 * A WAV (or raw 16 kHz mono PCM) file for the audio player. The header is read here; the player
 * opens file itself, skipping skipOffset bytes, and reads length bytes of sound.
 */
public class FileMediaSource implements MediaSource {
    public final String path;
    /** Opened by the player on its first read; closed and cleared when playback stops. */
    public RandomAccessFile file;
    /** Bytes of sound data from the start position on. */
    public long length;
    /** Bytes before the first sound byte to play: the header plus the skipped part. */
    public int skipOffset;
    /** Where playback starts, in milliseconds. */
    public int startPosition;
    public TrackInfo trackInfo;
    public int headerSize;
    public long dataLength;

    public FileMediaSource(String path) throws IOException {
        this.path = path;
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[12];
            if (in.length() >= 12 && in.read(head) == 12 && "RIFF".equals(new String(head, 0, 4, "US-ASCII"))
                    && "WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                readChunks(in);
            } else {
                // No WAV header: raw 16-bit mono PCM at 16 kHz.
                trackInfo = new TrackInfo(1, 16000, 16);
                headerSize = 0;
                dataLength = in.length();
            }
        }
        skipOffset = headerSize;
        length = dataLength;
    }

    private void readChunks(RandomAccessFile in) throws IOException {
        byte[] id = new byte[4];
        while (in.getFilePointer() + 8 <= in.length()) {
            in.readFully(id);
            long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
            String name = new String(id, "US-ASCII");
            if ("fmt ".equals(name)) {
                long next = in.getFilePointer() + size + (size & 1);
                in.readShort();
                int channels = Short.reverseBytes(in.readShort());
                int sampleRate = Integer.reverseBytes(in.readInt());
                in.readInt();
                in.readShort();
                int bits = Short.reverseBytes(in.readShort());
                trackInfo = new TrackInfo(channels, sampleRate, bits);
                in.seek(next);
            } else if ("data".equals(name)) {
                headerSize = (int) in.getFilePointer();
                // A header still holding 0 (recording cut short) means "up to the end of the file".
                dataLength = size == 0 || headerSize + size > in.length() ? in.length() - headerSize : size;
                return;
            } else {
                in.seek(in.getFilePointer() + size + (size & 1));
            }
        }
        throw new IOException("no sound data in " + path);
    }

    /** Starts playback this many milliseconds into the sound (negative counts as 0). */
    public void setStartPosition(int positionMs) {
        startPosition = Math.max(0, positionMs);
        if (trackInfo == null) return;
        int blockAlign = Math.max(1, trackInfo.channels * trackInfo.bitsPerSample / 8);
        long skip = (long) startPosition * trackInfo.sampleRate / 1000L * blockAlign;
        skip = Math.min(skip, dataLength);
        skipOffset = (int) (headerSize + skip);
        length = dataLength - skip;
    }
}
