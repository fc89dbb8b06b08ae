package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.ui.home.HomeActivity;

import app.session.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    @Before
    public void store() {
        SettingsStore.instance = new SettingsStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nextTurnsThePagesThenTheLastOneOpensHomeAndMarksTheGuideSeen() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, activity.indicatorLayout.getChildCount());

        activity.skipButton.performClick();
        activity.skipButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("立即使用", activity.skipButton.getText().toString());

        activity.skipButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", 0));
        assertTrue((Boolean) SettingsStore.get(false, "app_prefs"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipEndsTheGuideFromTheFirstPage() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        activity.nextButton.performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue((Boolean) SettingsStore.get(false, "app_prefs"));
    }
}
