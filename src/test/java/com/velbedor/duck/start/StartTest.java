package com.velbedor.duck.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.dialog.TermsDialog;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.home.HomeFragment;
import com.velbedor.duck.ui.home.HomeFragment2;
import com.velbedor.duck.ui.home.HomeToolsFragment;
import com.velbedor.duck.ui.home.TranscribeFragment;
import com.velbedor.duck.ui.main.GuideActivity;
import com.velbedor.duck.ui.main.SplashActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.file.PermissionChecker;
import app.session.SettingsStore;
import duckserver.LocalBackend;

/** The program's start: launcher, terms on a first start, guide, and the home screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void device() {
        // the host device has its shared storage (Environment.isExternalStorageManager looks at it)
        ShadowEnvironment.addExternalDir("sdcard");
        LocalBackend.start();
        SettingsStore.instance = null; // a fresh process: no store left from an earlier test's app
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksTermsAndAgreeingGoesOnToTheHomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsDialog);
        assertTrue(terms.isShowing());

        terms.findViewById(R.id.tv_agree).performClick();
        idle();
        assertFalse(terms.isShowing());
        assertEquals(splash.getVersionCode(), ((Number) PermissionChecker.getValue(splash, "version", 0)).intValue());

        // the splash animation (libPAG stand-in) ends at once: a first launch goes to the guide
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.onGuideFinished();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        idle();
        Class<?>[] tabs = {HomeFragment.class, HomeToolsFragment.class, TranscribeFragment.class, HomeFragment2.class};
        int[] buttons = {R.id.tab_1_ll, R.id.tab_3_ll, R.id.tab_2_ll, R.id.mm_tab_4_ll};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            idle();
            assertTrue(tabs[i].getSimpleName() + " shown", visible(activity, tabs[i]));
            for (int j = 0; j < tabs.length; j++) {
                if (j != i) assertFalse(tabs[j].getSimpleName() + " hidden", visible(activity, tabs[j]));
            }
        }

        activity.findViewById(R.id.rl_luyin).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back asks once, then closes
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheTermsAsksAgainAndALaterStartSkipsThem() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TermsDialog terms = (TermsDialog) ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.tv_disagree).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != terms && again.isShowing());
        assertEquals(0, ((Number) PermissionChecker.getValue(splash, "version", 0)).intValue());
        assertFalse(splash.isFinishing());

        PermissionChecker.saveValue(splash, "version", splash.getVersionCode());
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof TermsDialog);
    }

    private static boolean visible(HomeActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null
                    && f.getView().isShown()) return true;
        }
        return false;
    }
}
