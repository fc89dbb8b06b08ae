package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackManagerTest {

    static final class Events implements PlaybackListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onPrepared() {
            seen.add("prepared");
        }

        @Override
        public void onPaused() {
            seen.add("paused");
        }

        @Override
        public void onError(String message, String url) {
            seen.add("error:" + message);
        }
    }

    @Test
    public void playingASourcePreparesItAndPauseIsReported() {
        String url = "/sdcard/works/a.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PlaybackManager manager = new PlaybackManager();
        Events events = new Events();
        manager.addListener(events);

        manager.resume(url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, manager.currentUrl);
        assertTrue(events.seen.contains("prepared"));
        assertTrue(manager.isPlaying());

        manager.pause();
        assertTrue(manager.paused);
        assertTrue(events.seen.contains("paused"));
    }

    @Test
    public void aSourceThatCannotBeOpenedIsReportedAsAnError() {
        String url = "/sdcard/works/broken.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("bad file"));
        // As on a device, preparing a player that has no source throws IllegalStateException.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        PlaybackManager manager = new PlaybackManager();
        Events events = new Events();
        manager.addListener(events);

        manager.prepareAt(1500, url);
        assertTrue(events.seen.contains("error:bad file"));
    }

    @Test
    public void anErrorForgetsTheSourceAndRemovingTheLastListenerResets() {
        PlaybackManager manager = new PlaybackManager();
        Events events = new Events();
        manager.addListener(events);
        manager.currentUrl = "x.mp3";

        manager.onError("bad file", "x.mp3");
        assertNull(manager.currentUrl);
        assertEquals("error:bad file", events.seen.get(events.seen.size() - 1));

        manager.currentUrl = "y.mp3";
        manager.removeListener(events);
        assertNull(manager.currentUrl);
        assertFalse(manager.isPlaying());
    }
}
