package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.creater.CreaterActivity;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.TextToSpeechActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tools tab: its entries open their screens, its section labels mark the chosen section. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeToolsFragmentTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    /** A signed-in user's home screen, switched to the tools tab by its bottom-bar button. */
    private static HomeToolsFragment toolsTab() throws Exception {
        SmsSignIn.signIn();
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        host.findViewById(R.id.tab_3_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(host).clearNextStartedActivities();
        return (HomeToolsFragment) host.fragments.get(1);
    }

    private static String clickAndNext(HomeActivity host, HomeToolsFragment tools, int id) {
        tools.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + (next.hasExtra("promptId") ? "#" + next.getStringExtra("promptId") : "");
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        HomeToolsFragment tools = toolsTab();
        HomeActivity host = (HomeActivity) tools.getActivity();

        assertEquals(TextToSpeechActivity.class.getName(), clickAndNext(host, tools, R.id.item_tts));
        assertEquals(CreaterActivity.class.getName() + "#11194", clickAndNext(host, tools, R.id.tab_speech_recognition));

        // the section labels: exactly one is highlighted
        View ai = tools.getView().findViewById(R.id.home_tools_tab_ai);
        ai.performClick();
        assertEquals(Color.parseColor("#AEB1FF"), tools.secondTabLabel.getCurrentTextColor());
        assertEquals(Color.parseColor("#E9EAF2"), tools.firstTabLabel.getCurrentTextColor());
        assertEquals(Color.parseColor("#E9EAF2"), tools.thirdTabLabel.getCurrentTextColor());
    }

    @Test
    public void speechRecognitionOpensItsFormAndAnswers() throws Exception {
        HomeToolsFragment tools = toolsTab();
        HomeActivity host = (HomeActivity) tools.getActivity();

        tools.getView().findViewById(R.id.tab_speech_recognition).performClick();
        CreaterActivity form = Robolectric.buildActivity(CreaterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(form.isFinishing());
        assertEquals("语音识别", form.titleText.getText().toString());
        form.inputs.get(0).setText("今天下午三点开会，讨论发布计划。");
        form.generateButton.performClick();
        SmsSignIn.waitFor(() -> !form.generating);
        String answer = form.resultText.getText().toString();
        assertTrue(answer, answer.contains("发布计划"));
    }
}
