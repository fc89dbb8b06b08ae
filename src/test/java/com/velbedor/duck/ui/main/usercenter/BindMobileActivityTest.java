package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindMobileActivityTest {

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
