package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.session.SessionManager;

/** User info: the signed-in phone is shown; an empty name is refused; a saved name is accepted by the backend and kept in the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoActivityTest {
    private String phone;

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        phone = SmsSignIn.signIn();
    }

    @Test
    public void theNameIsSavedThroughTheBackend() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(phone, activity.phoneEdit.getText().toString());

        activity.nameEdit.setText("");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        activity.nameEdit.setText("小鸭");
        activity.findViewById(R.id.btn_save).performClick();
        SmsSignIn.waitFor(activity::isFinishing);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小鸭", SessionManager.getCurrentUser().getName());
    }
}
