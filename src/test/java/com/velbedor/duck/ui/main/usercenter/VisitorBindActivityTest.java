package com.velbedor.duck.ui.main.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.LocalVisitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ai.model.ProfileRepository;
import app.data.UserProfile;
import app.session.SessionManager;
import duckserver.LocalBackend;

/** A visitor who became a member binds a phone by SMS code on the bind screen and keeps the membership. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitorBindActivityTest {

    @After
    public void signOut() {
        LocalVisitor.signOut();
    }

    @Test
    public void aMemberVisitorBindsAPhoneBySmsCode() throws Exception {
        SmsSignIn.freshProcess();
        LocalVisitor.signIn();
        LocalBackend.makeMember(UserProfile.guestId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorBindActivity.class).putExtra("isBind", true);
        VisitorBindActivity bind = Robolectric.buildActivity(VisitorBindActivity.class, intent).setup().get();

        bind.findViewById(R.id.auth_tab).performClick(); // to the one-click tab and back to the SMS tab
        bind.findViewById(R.id.sms_tab).performClick();
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        bind.phoneInput.setText(phone);
        bind.sendCodeButton.performClick();
        SmsSignIn.waitFor(() -> bind.sendCodeButton.getText().toString().startsWith("获取验证码(")); // sent: it counts down
        bind.codeInput.setText(LocalBackend.lastSmsCode(phone));
        bind.agreeCheck.performClick();
        bind.findViewById(R.id.renew_hint).performClick();

        SmsSignIn.waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, SessionManager.getCurrentUser().getTelephone());
        ProfileRepository.getInstance(RuntimeEnvironment.getApplication()).refresh(); // the rights call: the membership came along
        SmsSignIn.waitFor(SessionManager::isVip);
    }
}
