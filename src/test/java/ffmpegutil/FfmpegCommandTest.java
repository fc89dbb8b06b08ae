package ffmpegutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's ffmpeg command runner, through the Mobile-FFmpeg stand-in and the machine's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FfmpegCommandTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private int run(String command) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger code = new AtomicInteger(-1);
        StringUtils.execute(command, rc -> {
            code.set(rc);
            done.countDown();
        });
        // the result arrives on the main thread, as the library's does
        for (int i = 0; i < 1200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("ffmpeg did not finish", 0, done.getCount());
        return code.get();
    }

    @Test
    public void convertsQuotedPathWithSpacesAndReportsSuccess() throws Exception {
        File dir = tmp.newFolder("my audio");
        File wav = new File(dir, "in put.wav");
        File mp3 = new File(dir, "out put.mp3");
        assertEquals(0, run("-y -f lavfi -i sine=frequency=440:duration=1 -loglevel quiet \"" + wav + "\""));
        // the same quoting the app's AudioTask uses
        assertEquals(0, run(String.format("-y -i \"%s\" -vn -ar 16000 -ac 1 -ab 192k -f mp3 -loglevel quiet \"%s\"", wav, mp3)));
        assertTrue(Files.size(mp3.toPath()) > 0);
    }

    @Test
    public void missingInputReportsFailureCode() throws Exception {
        File out = new File(tmp.getRoot(), "never.mp3");
        int rc = run("-y -i \"" + new File(tmp.getRoot(), "missing.wav") + "\" -loglevel quiet \"" + out + "\"");
        assertNotEquals(0, rc);
        assertTrue(!out.exists() || out.length() == 0);
    }
}
