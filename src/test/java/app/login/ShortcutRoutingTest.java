package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.main.SplashActivity;
import com.velbedor.duck.ui.main.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutRoutingTest {

    @Test
    public void shortcutOpensItsScreenOverTheHomeScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ErrorDialogHelper.openShortcut(activity, "voice_translate");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The shadow hands back the most recent start first: the shortcut's screen, then the home
        // screen beneath it.
        Intent top = shadow.getNextStartedActivity();
        Intent below = shadow.getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), below.getComponent().getClassName());
    }

    @Test
    public void unknownIdFallsBackToANormalLaunch() {
        assertFalse(ErrorDialogHelper.isValidShortcutId("settings"));
        assertFalse(ErrorDialogHelper.isValidShortcutId(null));
        assertTrue(ErrorDialogHelper.isShortcut(new Intent().putExtra("desktop_shortcut_id", "recorder")));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ErrorDialogHelper.openShortcut(activity, "settings");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(SplashActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }
}
