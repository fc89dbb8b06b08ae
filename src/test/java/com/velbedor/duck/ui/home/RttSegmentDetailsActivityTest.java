package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.player.PlaybackManager;
import app.session.StoragePaths;

/** A finished record opened from the file library: its text becomes the segment list and its audio plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RttSegmentDetailsActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
        PlaybackManager.instance = null;
    }

    @Test
    public void finishedRecordShowsItsSentencesAndPlays() throws Exception {
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        String name = "rtt_" + System.nanoTime() + ".mp3";
        File mp3 = new File(works, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        RecordInfo record = new RecordInfo();
        record.setTitle("周会");
        record.setAudioName(name);
        record.setText("第一句话\n第二句话");
        record.setTextLength(8);
        record.setDuration(2000);
        record.setStatus("2");
        record.setExportType("1");
        AppDataManager.getInstance().addRecord(record);

        // the file library opens a finished record this way
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RttSegmentDetailsActivity.notifyUpload(list, record);
        Intent open = shadowOf(list).getNextStartedActivity();
        RttSegmentDetailsActivity activity = Robolectric.buildActivity(RttSegmentDetailsActivity.class, open).setup().get();
        SmsSignIn.waitFor(() -> activity.loadState == LoadState.LOADED);
        assertEquals(2, activity.segments.size());
        // the transcript tab lists them
        SmsSignIn.waitFor(() -> activity.segmentAdapter != null && activity.segmentAdapter.getItemCount() == 2);
        assertEquals("第一句话\n第二句话", activity.getTranscriptText());

        activity.findViewById(2131297207).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mp3.getPath(), PlaybackManager.getInstance().currentUrl);
        SmsSignIn.waitFor(() -> PlaybackManager.getInstance().isPlaying());
    }
}
