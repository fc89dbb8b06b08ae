package audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.player.PlaybackListener;
import localmedia.FileMediaSource;

/** The text-to-speech player: a wav streamed to the audio track on its own thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerThreadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();

    private AudioPlayerThread player() {
        AudioPlayerThread player = new AudioPlayerThread();
        player.listener = new PlaybackListener() {
            @Override public void onStarted() { heard.add("started"); }
            @Override public void onStopped() { heard.add("stopped"); }
            @Override public void onPlaybackReset() { heard.add("ended"); }
        };
        return player;
    }

    private FileMediaSource wav(double seconds) throws Exception {
        File wav = folder.newFile();
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=440:sample_rate=16000:duration=" + seconds, "-ac", "1", "-c:a", "pcm_s16le",
                "-f", "wav", wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        return new FileMediaSource(wav.getAbsolutePath());
    }

    @Test
    public void aWavPlaysToItsEndAndTheEndIsReportedOnce() throws Exception {
        AudioPlayerThread player = player();
        player.startPlayback(wav(0.5));
        assertEquals(500, player.durationMs);
        assertEquals(PlayerState.PLAYING, player.state);
        player.playThread.join(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("started", "ended"), heard);
        assertEquals(PlayerState.READY, player.state);
    }

    @Test
    public void aStoppedPlaybackClosesItsFileAndReportsNoEnd() throws Exception {
        AudioPlayerThread player = player();
        FileMediaSource source = wav(3);
        source.setStartPosition(1000);
        player.startPlayback(source);
        assertEquals(1000, player.position);
        Thread thread = player.playThread;
        for (int i = 0; i < 500 && source.file == null; i++) Thread.sleep(1); // the sound has begun
        player.stopPlayback();
        thread.join(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("started", "stopped"), heard);
        assertNull(source.file);
        assertNull(player.source);
    }
}
