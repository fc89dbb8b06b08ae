package com.velbedor.duck.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.tools.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void bottomBarSwitchesTabsRecordButtonOpensRecorderAndBackAsksOnce() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(0, activity.tabSwitcher.currentIndex);

        // The layout ids cross over: tab_3 is the tools tab (1), tab_2 the file library (2).
        activity.findViewById(R.id.tab_3_ll).performClick();
        assertEquals(1, activity.tabSwitcher.currentIndex);
        activity.findViewById(R.id.tab_2_ll).performClick();
        assertEquals(2, activity.tabSwitcher.currentIndex);
        activity.findViewById(R.id.mm_tab_4_ll).performClick();
        assertEquals(3, activity.tabSwitcher.currentIndex);
        assertEquals(activity.selectedColor, activity.tab4Label.getCurrentTextColor());
        assertEquals(activity.normalColor, activity.tab1Label.getCurrentTextColor());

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
