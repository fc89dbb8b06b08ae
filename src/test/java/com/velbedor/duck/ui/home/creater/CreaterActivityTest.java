package com.velbedor.duck.ui.home.creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The creator screen: its form comes from the prompt's entry, a required input is checked, the answer is streamed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreaterActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void theQuestionIsRequiredAndTheAnswerIsStreamed() throws Exception {
        SmsSignIn.signIn();
        // as the tools tab's AI question entry opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreaterActivity.class).putExtra("promptId", "11033");
        CreaterActivity activity = Robolectric.buildActivity(CreaterActivity.class, open).setup().get();
        assertEquals("AI问答", activity.titleText.getText().toString());

        activity.generateButton.performClick();
        assertFalse(activity.generating);

        activity.inputs.get(0).setText("会议纪要写什么？会议纪要要写结论和待办。");
        activity.generateButton.performClick();
        assertTrue(activity.generating);
        SmsSignIn.waitFor(() -> !activity.generating);
        String answer = activity.resultText.getText().toString();
        assertTrue(answer, answer.contains("会议纪要"));
    }
}
