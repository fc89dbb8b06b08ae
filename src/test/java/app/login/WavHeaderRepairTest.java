package app.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WavHeaderRepairTest {

    private static long le32(byte[] b, int at) {
        return (b[at] & 0xFFL) | ((b[at + 1] & 0xFFL) << 8) | ((b[at + 2] & 0xFFL) << 16) | ((b[at + 3] & 0xFFL) << 24);
    }

    @Test
    public void brokenHeaderIsRewrittenFromTheFileLength() throws Exception {
        // A recording cut off before its header was finished: 44 zero bytes, then 320 bytes of PCM.
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(new byte[44]);
            out.write(new byte[320]);
        }

        DefaultWorkRecordSeeder.repairWavHeader(wav);

        byte[] header = new byte[44];
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.readFully(header);
        }
        assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
        assertEquals(320 + 36, le32(header, 4));
        assertEquals("data", new String(header, 36, 4, "US-ASCII"));
        assertEquals(320, le32(header, 40));
        // The samples behind the header are left as they were.
        assertEquals(44 + 320, wav.length());
    }
}
