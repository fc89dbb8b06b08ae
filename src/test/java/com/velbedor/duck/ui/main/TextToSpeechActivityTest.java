package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import app.data.AppDataManager;
import app.model.RecordInfo;

/** Text to speech: an unpaid visitor is offered VIP; the text is synthesised (local backend), saved as a work and shown. */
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
    public void theTextIsSynthesisedSavedAsAWorkAndShown() throws Exception {
        TextToSpeechActivity activity = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        activity.editText.setText("你好，欢迎使用配音。");
        // what a save runs once membership (and, on this channel, the visitor's binding) is passed
        String text = activity.editText.getText().toString();
        activity.startSynthesis(text, activity.parseDelays(text), true);
        Intent[] next = new Intent[1];
        LocalVisitor.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(LocalVisitor.lastToast(), next[0]);
        assertEquals(TtsResultActivity.class.getName(), next[0].getComponent().getClassName());
        File audio = new File(next[0].getStringExtra("audio_path"));
        assertTrue(audio.length() > 0);
        RecordInfo record = AppDataManager.getInstance().getRecordByAudioName(audio.getName());
        assertEquals("你好，欢迎使用配音。", record.getText());

        TtsResultActivity result = Robolectric.buildActivity(TtsResultActivity.class, next[0]).setup().get();
        assertEquals("你好，欢迎使用配音。", result.subtitleView.getText().toString());
    }
}
