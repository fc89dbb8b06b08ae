package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.tools.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActivityTest {

    @Before
    public void freshProcess() {
        SmsSignIn.freshProcess();
    }

    @Test
    public void recordButtonOpensRecorderAndBackAsksOnce() {
        // The bottom bar's tab switching is covered by the start test.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        activity.findViewById(R.id.rl_luyin).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchTabBroadcastPicksThePageAndUnknownPagesAreStillConsumed() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        activity.sendBroadcast(new Intent("com.velbedor.duck.switch_tab").putExtra("page", 2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabSwitcher.currentIndex);

        assertTrue(activity.handleSwitchTabIntent(new Intent("com.velbedor.duck.switch_tab").putExtra("page", 9)));
        assertEquals(1, activity.tabSwitcher.currentIndex);
        assertFalse(activity.handleSwitchTabIntent(new Intent("other")));
    }
}
