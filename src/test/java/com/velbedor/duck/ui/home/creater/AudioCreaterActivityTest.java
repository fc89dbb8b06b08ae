package com.velbedor.duck.ui.home.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.velbedor.duck.ui.home.SmartSummaryActivity;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.ai.model.OssCredentialManager;
import app.model.RecordInfo;
import app.session.StoragePaths;

/** The creator fed by audio: a record without text is first transcribed by the backend, the text fills the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioCreaterActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void audioOfARecordWithoutTextIsTranscribedIntoTheForm() throws Exception {
        SmsSignIn.signIn();
        // the storage credential the app fetches after a sign-in, for the audio upload
        StoragePaths.OssConfig.instance = null;
        OssCredentialManager.fetchCredential();
        assertTrue(StoragePaths.OssConfig.getInstance().bucket.length() > 0);
        File works = new File(StoragePaths.getExternalWorksDir());
        works.mkdirs();
        String name = "talk_" + System.nanoTime() + ".mp3";
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=300:duration=2", new File(works, name).getPath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        RecordInfo record = new RecordInfo();
        record.setId(7L);
        record.setTitle("访谈.mp3");
        record.setAudioName(name);

        // the smart summary list opens a record that has audio but no text this way
        SmartSummaryActivity list = Robolectric.buildActivity(SmartSummaryActivity.class).setup().get();
        list.openRecordFallback(record);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioCreaterActivity.class.getName(), open.getComponent().getClassName());

        AudioCreaterActivity activity = Robolectric.buildActivity(AudioCreaterActivity.class, open).setup().get();
        assertEquals("会议纪要", activity.titleText.getText().toString());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SmsSignIn.waitFor(() -> activity.inputs.get(0).getText().length() > 0);
        assertTrue(activity.inputs.get(0).getText().toString().trim().length() > 0);
    }
}
