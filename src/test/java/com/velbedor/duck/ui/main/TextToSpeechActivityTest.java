package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.dialog.VipPayDialog;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import com.velbedor.duck.ui.login.SmsSignIn;

import app.ai.model.ProfileRepository;
import app.data.AppDataManager;
import app.model.RecordInfo;
import app.session.SessionManager;
import duckserver.LocalBackend;

/** Text to speech: an unpaid visitor is offered VIP; the text is synthesised (local backend), saved as a work and shown, and kept for the next audition. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechActivityTest {

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Before
    public void visitor() throws Exception {
        LocalVisitor.signIn();
        AppDataManager.init(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir() + "/conf/", "1");
    }

    @Test
    public void anUnpaidSaveIsRefused() throws Exception {
        TextToSpeechActivity activity = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        activity.editText.setText("你好，欢迎使用配音。");
        activity.findViewById(R.id.start_edit).performClick();
        LocalVisitor.await(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("VipPayDialog") instanceof VipPayDialog);
        assertFalse(activity.isSynthesizing);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMembersSaveEndsTheRunAndTheNextAuditionPlaysTheKeptPreview() throws Exception {
        SmsSignIn.signIn();
        LocalBackend.makeMember(SessionManager.getCurrentUser().getUserid());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh();
        LocalVisitor.await(SessionManager::isVip);
        // the device's shared storage is mounted and has room; its player plays what it is given
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        TextToSpeechActivity activity = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        activity.editText.setText("你好，欢迎使用配音。");

        activity.findViewById(R.id.start_edit).performClick();
        Intent[] next = new Intent[1];
        LocalVisitor.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(LocalVisitor.lastToast(), next[0]);
        assertEquals(TtsResultActivity.class.getName(), next[0].getComponent().getClassName());
        File audio = new File(next[0].getStringExtra("audio_path"));
        assertTrue(audio.length() > 0);
        RecordInfo record = AppDataManager.getInstance().getRecordByAudioName(audio.getName());
        assertEquals("你好，欢迎使用配音。", record.getText());
        // the run has ended: no "正在合成..." left, and the result is kept as the preview
        assertFalse(activity.isSynthesizing);
        assertNull(activity.saveProgressDialog.builder.dialog);

        activity.findViewById(R.id.control_button).performClick();
        LocalVisitor.await(() -> activity.previewActive);
        assertEquals("正在试听...", activity.statusText.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());

        TtsResultActivity result = Robolectric.buildActivity(TtsResultActivity.class, next[0]).setup().get();
        assertEquals("你好，欢迎使用配音。", result.subtitleView.getText().toString());
    }
}
