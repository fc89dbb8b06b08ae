package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import duckserver.LocalBackend;

/** Feedback: reports from both feedback screens reach the backend, which lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackTest {

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
    }

    @Test
    public void aReportOfThePickedTypeReachesTheBackend() throws Exception {
        FeedBackNewActivity types = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        types.typeList.getChildAt(1).performClick();
        Intent detail = shadowOf(types).getNextStartedActivity();
        assertEquals("付款成功后未开通会员", detail.getStringExtra("type"));

        FeedBackDetailActivity report = Robolectric.buildActivity(FeedBackDetailActivity.class, detail).setup().get();
        String text = "开通后仍提示未开通 " + System.nanoTime();
        report.descriptionInput.setText(text);
        report.contactInput.setText("13500001111");
        report.submitButton.performClick();
        SmsSignIn.waitFor(report::isFinishing);

        assertEquals(FeedBackResActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LocalBackend.feedback(), LocalBackend.feedback().contains(text));
        JsonObject sent = null;
        for (JsonElement item : JsonParser.parseString(LocalBackend.feedback()).getAsJsonArray()) {
            if (text.equals(item.getAsJsonObject().get("advice").getAsString())) {
                sent = item.getAsJsonObject();
            }
        }
        assertTrue(LocalBackend.feedback(), sent != null);
        assertEquals("付款成功后未开通会员", sent.get("type").getAsString());
    }

    @Test
    public void theReportScreenNeedsAContactThenSendsTheReport() throws Exception {
        FeedBackActivity report = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        String text = "音频无法播放 " + System.nanoTime();
        report.contentInput.setText(text);
        report.submitButton.performClick();
        assertEquals("请留下您的联系方式!", ShadowToast.getTextOfLatestToast());

        report.contactInput.setText("13500001111");
        report.submitButton.performClick();
        SmsSignIn.waitFor(report::isFinishing);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(LocalBackend.feedback(), LocalBackend.feedback().contains(text));
    }
}
