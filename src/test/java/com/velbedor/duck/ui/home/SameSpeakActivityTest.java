package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.velbedor.duck.ui.bean.WebSocketInfo;
import com.velbedor.duck.ui.login.SmsSignIn;

import app.data.AppDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SameSpeakActivityTest {

    @Before
    public void freshProcess() {
        // a fresh process's data manager: one left by an earlier test points at its deleted files
        SmsSignIn.freshProcess();
    }

    private static WebSocketInfo result(String source, String translated, boolean isFinal) {
        WebSocketInfo data = new WebSocketInfo();
        data.sourceText = source;
        data.translatedText = translated;
        data.isFinal = isFinal;
        WebSocketInfo message = new WebSocketInfo();
        message.type = "result";
        message.data = data;
        return message;
    }

    @Test
    public void interimResultShowsOnTopAndFinalOneIsStored() {
        SameSpeakActivity activity = Robolectric.buildActivity(SameSpeakActivity.class).setup().get();
        int stored = AppDataManager.getInstance().getTranslateList().size();

        activity.onRealtimeMessage(result("你好", "Hel", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.selectedItem);
        assertEquals(stored + 1, activity.historyList.size());

        activity.onRealtimeMessage(result("你好", "Hello", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.selectedItem);
        assertEquals(stored + 1, AppDataManager.getInstance().getTranslateList().size());
        assertEquals("Hello", ((app.model.TranslationRecord) activity.historyList.get(0)).getToTxt());
    }
}
