package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velbedor.duck.ui.login.SmsSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My points: the screen totals the points group of the user's rights from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPointActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void aNewUsersMonthlyFreePointsAreShown() throws Exception {
        SmsSignIn.signIn();
        MyPointActivity activity = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        // the figures come with the rights answer (the layout shows "0" before it)
        SmsSignIn.waitFor(() -> activity.number_disposalrecordright.getText().toString().startsWith("月剩余量"));
        // a new account has the points group's 20 free points of the month, nothing bought
        assertEquals("20", activity.number_accessallowanceleft.getText().toString());
        assertEquals("月剩余量（按月重置）：0积分", activity.number_disposalrecordright.getText().toString());
        assertEquals("加油包剩余量（长期有效）：0积分", activity.tv_errorinfo.getText().toString());
    }
}
