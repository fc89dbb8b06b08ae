package com.velbedor.duck.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velbedor.duck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.model.UserData;
import app.session.SessionManager;
import duckserver.LocalBackend;

/** SMS sign-in: the code the local backend sends, a wrong code refused, the right one signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileLoginActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void theCodeFromTheServerSignsInAndAWrongOneIsRefused() throws Exception {
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        activity.phoneEdit.setText(phone);
        activity.findViewById(R.id.btn_get_code).performClick();
        SmsSignIn.waitFor(() -> activity.expectedCode != null);
        assertEquals(LocalBackend.lastSmsCode(phone), activity.expectedCode);

        activity.findViewById(R.id.ic_agreement).performClick();
        activity.codeEdit.setText("0000" + activity.expectedCode);
        activity.findViewById(R.id.btn_phone_login).performClick();
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.codeEdit.setText(activity.expectedCode);
        activity.findViewById(R.id.btn_phone_login).performClick();
        SmsSignIn.waitFor(activity::isFinishing);
        UserData user = SessionManager.getCurrentUser();
        assertTrue(user.isValid());
        assertEquals(phone, user.getTelephone());
    }
}
