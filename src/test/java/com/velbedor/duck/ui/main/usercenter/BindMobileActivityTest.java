package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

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

import app.session.SessionManager;
import duckserver.LocalBackend;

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

    @Test
    public void skipActsWhenTheFingerLiftsNotWhenItTouchesDown() {
        BindMobileActivity activity = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        View skip = activity.findViewById(R.id.skip_tv);

        skip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(activity.isFinishing());
        skip.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingThePhoneInUserInfoOpensBindingAndTheSmsCodeBindsTheNewPhone() throws Exception {
        SmsSignIn.signIn();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.userPhone).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(info.isFinishing());

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, next).setup().get();
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        bind.mPhoneEt.setText(phone);
        bind.findViewById(R.id.code_tv).performClick();
        SmsSignIn.waitFor(() -> !LocalBackend.lastSmsCode(phone).isEmpty() && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        bind.mCodeEt.setText(LocalBackend.lastSmsCode(phone));
        bind.findViewById(R.id.next_tv).performClick();
        SmsSignIn.waitFor(bind::isFinishing);
        assertEquals(phone, SessionManager.getCurrentUser().getTelephone());
    }
}
