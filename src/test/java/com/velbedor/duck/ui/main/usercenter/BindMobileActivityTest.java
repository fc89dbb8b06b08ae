package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindMobileActivityTest {

    @Before
    public void freshStatics() throws Exception {
        SmsSignIn.freshProcess(); // the app the screen's session reads, no session, no toast left over
        // ButterKnife's click guard is off until its main-looper post runs; an earlier test's post
        // dies with that test's looper, so bound clicks would be ignored from then on
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void aWrongCodeIsRefusedBeforeAnyBinding() {
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        activity.expectedCode = "1234";
        activity.mPhoneEt.setText("13800138000");
        activity.mCodeEt.setText("9999");

        activity.findViewById(R.id.next_tv).performClick();

        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
