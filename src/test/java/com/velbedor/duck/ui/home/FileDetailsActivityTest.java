package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.data.AppDataManager;
import app.model.RecordInfo;
import app.player.PlaybackManager;
import app.session.StoragePaths;

/** A saved record opened in its details screen: its text shows, its audio plays, an edit is for members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDetailsActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
        VipPayDialog.isShowing = false; // left set by an earlier test's dialog whose screen was never closed
        PlaybackManager.instance = null;
    }

    @Test
    public void savedRecordShowsItsTextPlaysAndSavingAnEditNeedsMembership() throws Exception {
        SmsSignIn.signIn();
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        String name = "rec_" + System.nanoTime() + ".mp3";
        File mp3 = new File(works, name);
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", mp3.getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        // stored the way a finished tool result is stored before its details open
        RecordInfo record = new RecordInfo();
        record.setTitle("会议.mp3");
        record.setAudioName(name);
        record.setText("大家好");
        record.setTextLength(3);
        record.setTxtFileName("");
        record.setDuration(2000);
        record.setStatus("2");
        record.setExportType("1");
        AppDataManager.getInstance().addRecord(record);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FileDetailsActivity.class).putExtra("record", record);
        FileDetailsActivity activity = Robolectric.buildActivity(FileDetailsActivity.class, open).setup().get();
        assertEquals("会议.mp3", activity.titleText.getText().toString());
        assertEquals("大家好", activity.editText.getText().toString());

        activity.findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mp3.getPath(), PlaybackManager.getInstance().currentUrl);
        SmsSignIn.waitFor(() -> PlaybackManager.getInstance().isPlaying());

        // saving an edit is for members: a user without membership is offered it and nothing is stored
        activity.editText.setText("大家好，开会了");
        activity.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertEquals("大家好", AppDataManager.getInstance().getRecordByAudioName(name).getText());
    }
}
