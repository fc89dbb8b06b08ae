package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: log out ends the session; unregister then asks for a sign-in first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetActivityTest {

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
    }

    @Test
    public void logoutEndsTheSessionAndUnregisterThenAsksForASignIn() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();

        assertFalse(HomeFragment2.isLoggedIn());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("mp3ypzh_user_unregister", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        again.findViewById(R.id.btn_unregister).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(String.valueOf(((TextView) prompt.findViewById(R.id.message)).getText()).contains("请先登录后再注销"));
    }
}
