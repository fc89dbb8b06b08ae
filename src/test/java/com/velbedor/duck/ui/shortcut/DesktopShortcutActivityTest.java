package com.velbedor.duck.ui.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.main.SplashActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.AppDataManager;
import app.file.PermissionChecker;
import app.session.SettingsStore;
import app.session.StoragePaths;

/** Desktop shortcut: before the first start is done it goes through the splash with its id; after it, straight to its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesktopShortcutActivityTest {

    @Before
    public void freshInstall() {
        new MyApplication().attachBaseContext(RuntimeEnvironment.getApplication());
        SettingsStore.instance = null;
        AppDataManager.instance = null;
    }

    private static DesktopShortcutActivity launch(String id) {
        Intent shortcut = new Intent("com.velbedor.duck.action.DESKTOP_SHORTCUT").putExtra("desktop_shortcut_id", id);
        return Robolectric.buildActivity(DesktopShortcutActivity.class, shortcut).setup().get();
    }

    @Test
    public void theSplashCarriesTheIdUntilTheAppIsSetUpThenTheScreenOpensDirectly() {
        DesktopShortcutActivity first = launch("recorder");
        Intent splash = shadowOf(first).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("recorder", splash.getStringExtra("desktop_shortcut_id"));
        assertTrue(first.isFinishing());

        // what the terms, the guide and the data start leave behind (the installed version is 128)
        PermissionChecker.saveValue(first, "version", 128);
        SettingsStore.put("app_prefs", Boolean.TRUE);
        AppDataManager.init(RuntimeEnvironment.getApplication(), StoragePaths.getInternalConfDir(), "");
        DesktopShortcutActivity later = launch("recorder");
        assertEquals(RecordActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
