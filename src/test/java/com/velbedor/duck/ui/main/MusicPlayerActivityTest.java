package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.dmcbig.mediapicker.entity.Media;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.PreviewAudioHost;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The work player plays the file it is opened on, shows its length and moves the seek bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPlayerActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void plainDataSources() {
        DataSource.reset();
    }

    @Test
    public void playsThePickedFileAndStopsOnTheSecondTap() throws Exception {
        File audio = new File(dir.getRoot(), "work.wav");
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=duration=2", audio.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        // The media stack here knows no files: tell it the file's length, read by path and by descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> audio.getPath());
        ShadowMediaMetadataRetriever.addMetadata(audio.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Media media = new Media(audio.getPath(), audio.getName(), 0, 2, audio.length(), 1, dir.getRoot().getPath());
        PreviewAudioHost.AppUtils.openAudioPlayer(caller, media, 0);
        Intent started = shadowOf(caller).getNextStartedActivity();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, started).setup().get();
        assertEquals("00:02", player.timeText.getText().toString());

        player.findViewById(R.id.playBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(player.player.player.isPlaying());
        assertEquals(DataSource.toDataSource(audio.getPath()), shadowOf(player.player.player).getDataSource());
        assertTrue(player.seekBar.getProgress() >= 40 && player.seekBar.getProgress() <= 60);

        player.findViewById(R.id.playBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.player.player);
        assertEquals(0, player.seekBar.getProgress());

        player.findViewById(R.id.leftBtn).performClick();
        assertTrue(player.isFinishing());
    }
}
