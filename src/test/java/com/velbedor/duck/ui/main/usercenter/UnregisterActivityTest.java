package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.session.SessionManager;

/** Unregister: the backend removes the account, the session ends, the same phone later gets a new account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnregisterActivityTest {
    private String phone;

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        phone = SmsSignIn.signIn();
    }

    @Test
    public void theAccountIsRemovedAndTheSessionEnds() throws Exception {
        String userId = SessionManager.getCurrentUser().getUserid();
        UnregisterActivity activity = Robolectric.buildActivity(UnregisterActivity.class).setup().get();
        activity.findViewById(R.id.sms_login).performClick();
        SmsSignIn.waitFor(activity::isFinishing);

        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(HomeFragment2.isLoggedIn());
        SmsSignIn.signIn(phone);
        assertNotEquals(userId, SessionManager.getCurrentUser().getUserid());
    }
}
