package app.callback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ffmpeg tasks behind the audio tools, each run through the machine's ffmpeg on a tone the test makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FfmpegTasksTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void concatCutConvertAndSilenceWriteTheirFiles() throws Exception {
        String a = tone("a.wav", 1), b = tone("b.wav", 2);
        String joined = path("joined.mp3"), cut = path("cut.mp3"), mp3 = path("a.mp3"), silent = path("silent.mp3");

        assertEquals("已完成！", run(l -> new FfmpegTask(a + "|" + b, joined, l)));
        assertEquals(3.0, seconds(joined), 0.15);
        assertEquals("已完成！", run(l -> new TempoTask(b, cut, 0.5f, 1.0f, l)));
        assertEquals(1.0, seconds(cut), 0.15);
        assertEquals("已完成！", run(l -> new TempoTask(a, mp3, l)));
        assertTrue(probe(mp3, "stream=codec_name").contains("mp3"));
        assertEquals("已完成！", run(l -> new SilentAudioTask("1.5", silent, l)));
        assertEquals(1.5, seconds(silent), 0.15);
    }

    @Test
    public void tempoAndMetadataTasksWriteTheirFiles() throws Exception {
        String a = tone("a.wav", 2), fast = path("fast.mp3"), tagged = path("tagged.mp3");
        // These take the tool screens' handlers; the test listens in their place.
        assertEquals("已完成！", run(l -> listen(new TempoTask(a, fast, 2.0f, (app.audio.callback.AudioCommandResultHandler) null), l)));
        assertEquals(1.0, seconds(fast), 0.15);
        assertEquals("已完成！", run(l -> listen(new MetadataTask(a, tagged, null, "me", "Song \"1\"", null, null, null, null), l)));
        assertTrue(probe(tagged, "format_tags=title").contains("Song 1"));
    }

    @Test
    public void failingCommandReportsItsCode() throws Exception {
        String out = run(l -> new TempoTask(path("missing.wav"), path("none.mp3"), l));
        assertTrue(out, out.startsWith("执行失败，失败码："));
        assertTrue(!new File(path("none.mp3")).exists());
    }

    private static BaseTask listen(BaseTask task, CommandListener listener) {
        task.callback = listener;
        return task;
    }

    private static String run(Function<CommandListener, BaseTask> start) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        start.apply(new CommandListener() {
            @Override
            public void cmdResult(int result, String output) {
                done.complete(output);
            }

            @Override
            public void cmdProgress(int progress) {
            }
        });
        // ffmpeg's result arrives on the main thread, as the library's does
        for (int i = 0; i < 1200 && !done.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getNow("no result");
    }

    private String path(String name) {
        return new File(dir.getRoot(), name).getAbsolutePath();
    }

    private String tone(String name, int seconds) throws Exception {
        String out = path(name);
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-v", "quiet", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, out).start();
        assertEquals(0, p.waitFor());
        return out;
    }

    private static String probe(String file, String entries) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "quiet", "-show_entries", entries,
                "-of", "default=nw=1:nk=1", file).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    private static double seconds(String file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }
}
