package localmedia;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The player's file source reads WAV headers (any chunk order) and seeks in whole frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileMediaSourceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A stereo 16-bit 8 kHz WAV with a LIST chunk before the data, and dataBytes of sound. */
    private File wav(int dataBytes) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(12 + 24 + 12 + 8 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(b.capacity() - 8).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(8000)
                .putInt(32000).putShort((short) 4).putShort((short) 16);
        b.put("LIST".getBytes()).putInt(4).put("INFO".getBytes());
        b.put("data".getBytes()).putInt(dataBytes);
        File f = tmp.newFile("a.wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    @Test
    public void readsFormatAndSkipsToTheStartPosition() throws Exception {
        FileMediaSource source = new FileMediaSource(wav(32000).getPath());
        assertEquals(2, source.trackInfo.channels);
        assertEquals(8000, source.trackInfo.sampleRate);
        assertEquals(16, source.trackInfo.bitsPerSample);
        assertEquals(56, source.skipOffset);
        assertEquals(32000, source.length);

        // 250 ms of 8 kHz stereo 16-bit is 2000 frames of 4 bytes.
        source.setStartPosition(250);
        assertEquals(56 + 8000, source.skipOffset);
        assertEquals(32000 - 8000, source.length);

        // A negative position (a rewind before the start) plays from the beginning.
        source.setStartPosition(-200);
        assertEquals(0, source.startPosition);
        assertEquals(56, source.skipOffset);
    }

    @Test
    public void headerlessFileIsRawSixteenKilohertzMono() throws Exception {
        File f = tmp.newFile("a.pcm");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[6400]);
        }
        FileMediaSource source = new FileMediaSource(f.getPath());
        assertEquals(1, source.trackInfo.channels);
        assertEquals(16000, source.trackInfo.sampleRate);
        // 100 ms of 16 kHz mono 16-bit is 3200 bytes.
        source.setStartPosition(100);
        assertEquals(3200, source.skipOffset);
        assertEquals(3200, source.length);
    }
}
