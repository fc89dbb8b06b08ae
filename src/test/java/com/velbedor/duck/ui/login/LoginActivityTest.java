package com.velbedor.duck.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    @Test
    public void signingInNeedsTheAgreementAndPhoneLoginOpensTheSmsScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.login_wx).performClick();
        assertEquals("请先阅读并同意相关协议!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);

        activity.findViewById(R.id.login_phone).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
