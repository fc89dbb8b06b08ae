package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.SpokenMicrophone;

import app.ai.model.AudioRecorderManager;
import app.asr.AsrClient;
import app.data.AppDataManager;
import app.model.TranslationRecord;
import recorder.RecordTasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SameSpeakActivityTest {

    @Before
    public void freshProcess() {
        // a fresh process's data manager: one left by an earlier test points at its deleted files
        SmsSignIn.freshProcess();
    }

    @Test
    public void spokenWordsAreInterpretedShownAndStored() throws Exception {
        SmsSignIn.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpokenMicrophone.speak("你好。");
        AsrClient.instance = null;
        RecordTasks.instance.enabled = false; // as in a new process: the shared recorder writes no file
        // nothing in the code builds more than the screen's own class: it reads no extras
        SameSpeakActivity activity = Robolectric.buildActivity(SameSpeakActivity.class,
                new Intent(app, SameSpeakActivity.class)).setup().get();
        try {
            SmsSignIn.waitFor(() -> AsrClient.getInstance().isConnected());
            activity.findViewById(R.id.record).performClick();
            assertTrue(activity.recording);
            SmsSignIn.waitFor(() -> !AppDataManager.getInstance().getTranslateList().isEmpty());
            TranslationRecord stored = AppDataManager.getInstance().getTranslateList().get(0);
            assertTrue(stored.getFromTxt(), stored.getFromTxt().startsWith("第1段语音"));
            assertTrue(stored.getToTxt(), stored.getToTxt().startsWith("Speech segment 1"));
            SmsSignIn.waitFor(() -> activity.historyList.size() == 1);
            assertEquals(stored.getToTxt(), ((TranslationRecord) activity.historyList.get(0)).getToTxt());
        } finally {
            if (activity.recording) {
                activity.resetRecording(true);
            }
            AsrClient.getInstance().disconnect();
            // the shared recorder and microphone as a new process has them
            AudioRecorderManager.getInstance().stop();
            AudioRecorderManager.instance = null;
            ShadowAudioRecord.clearSource();
        }
    }
}
