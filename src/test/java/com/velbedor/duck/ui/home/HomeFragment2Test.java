package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.session.SessionManager;

/** The mine tab: a signed-in user sees its id and membership state, and its points open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragment2Test {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
        HomeFragment2.userInfo = null;
    }

    @Test
    public void aSignedInUserWithoutMembershipSeesItsIdAndOpensItsPoints() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SmsSignIn.signIn();
        activity.findViewById(R.id.mm_tab_4_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        HomeFragment2 mine = (HomeFragment2) activity.fragments.get(3);
        assertEquals(View.GONE, mine.loginHint.getVisibility());
        mine.getView().findViewById(R.id.user_info).performClick();
        assertEquals(com.velbedor.duck.ui.main.usercenter.UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SessionManager.getCurrentUser().getUserid(), mine.userIdText.getText().toString());
        assertEquals("您还没有开通会员", mine.vipStatusText.getText().toString());

        mine.getView().findViewById(R.id.my_point).performClick();
        assertEquals(MyPointActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onAndroid14TheMineTabOpensAndFollowsASignIn() throws Exception {
        // Android 14 refuses an app that targets 34 (the manifest's target) a receiver registered
        // with no export flag; Robolectric checks this when asked to.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            activity.findViewById(R.id.mm_tab_4_ll).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HomeFragment2 mine = (HomeFragment2) activity.fragments.get(3);
            SmsSignIn.signIn();
            SmsSignIn.waitFor(() -> SessionManager.getCurrentUser().getUserid().equals(mine.userIdText.getText().toString()));
            assertEquals(View.GONE, mine.loginHint.getVisibility());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }
}
