package cn.belnoro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback2.CommandListener;
import app.callback2.MessageTask;

/** The audio-merge step: each audio is laid over the silent track at its place, blank gaps (the last one too) left silent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioMergeTaskTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void audiosFollowEachOtherWithTheBlankGapBetween() throws Exception {
        String silent = file("silent.mp3"), a = file("a.wav"), b = file("b.wav"), out = file("out.mp3");
        ffmpeg("-f", "lavfi", "-t", "3", "-i", "anullsrc", silent);
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", a);
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:duration=1", b);
        ArrayList<Mp3Info> audios = new ArrayList<>();
        audios.add(audio(1, a, 1000));
        audios.add(audio(2, null, 500));
        audios.add(audio(1, b, 1000));
        audios.add(audio(2, null, 1000));

        MessageTask task = new MessageTask(silent, audios, out, null);
        CountDownLatch done = new CountDownLatch(1);
        int[] code = {-1};
        task.callback = new CommandListener() {
            @Override
            public void cmdResult(int result, String output) {
                code[0] = result;
                done.countDown();
            }

            @Override
            public void cmdProgress(int progress) {
            }
        };
        // ffmpeg's result arrives on the main thread, as the library's does
        for (int i = 0; i < 600 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, done.getCount());
        assertEquals(0, code[0]);
        assertTrue(task.command.contains("[2:a]adelay=1500|1500"));

        // The gap between the two tones is silent: from 1.0 s to 1.5 s.
        Process probe = new ProcessBuilder("/usr/bin/ffmpeg", "-i", out, "-af", "silencedetect=n=-40dB:d=0.3", "-f", "null", "-")
                .redirectErrorStream(true).start();
        String log = new String(probe.getInputStream().readAllBytes());
        probe.waitFor();
        assertTrue(log, log.matches("(?s).*silence_start: 0\\.99.*silence_end: 1\\.50.*"));
        // a blank at the end is kept: the output is longer than the silent track
        assertTrue(log, log.matches("(?s).*time=00:00:03\\.5.*"));
    }

    private String file(String name) {
        return new File(dir.getRoot(), name).getAbsolutePath();
    }

    private static Mp3Info audio(int type, String url, long duration) {
        Mp3Info info = new Mp3Info();
        info.type = type;
        info.url = url;
        info.duration = duration;
        return info;
    }

    private static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "/usr/bin/ffmpeg";
        command[1] = "-loglevel";
        command[2] = "quiet";
        System.arraycopy(args, 0, command, 3, args.length);
        assertEquals(0, new ProcessBuilder(command).start().waitFor());
    }
}
