/*
 * Handles a desktop-shortcut launch by checking the intent's action and shortcut id, then opening
 * the shortcut directly or forwarding the id through SplashActivity when stored settings or
 * AppDataManager are not ready. Every path ends by finishing this activity, so it never stays on
 * screen.
 */
package com.velbedor.duck.ui.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velbedor.duck.ui.main.SplashActivity;

import app.data.AppDataManager;

import app.login.ErrorDialogHelper;

import app.session.SettingsStore;

public class DesktopShortcutActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The id is read before validation so it can be forwarded unchanged later; a null intent
        // yields a null id.
        String shortcutId = intent == null ? null : intent.getStringExtra("desktop_shortcut_id");
        boolean isShortcut = intent != null
                && "com.velbedor.duck.action.DESKTOP_SHORTCUT".equals(intent.getAction())
                && ErrorDialogHelper.isValidShortcutId(intent.getStringExtra("desktop_shortcut_id"));
        if (!isShortcut) {
            // Invalid launches still call openShortcut, with a null id, and return early so the
            // readiness checks never run.
            ErrorDialogHelper.openShortcut(this, null);
            finish();
            return;
        }
        // Go through the splash screen unless the app version is current, the pref is set and the data is ready
        boolean needsSplash = getSharedPreferences("share_data", 0).getInt("version", 0) != 128
                || !((Boolean) SettingsStore.get(false, "app_prefs")).booleanValue();
        AppDataManager appDataManager = AppDataManager.getInstance();
        boolean initialized = appDataManager != null && appDataManager.isInitialized();
        if (needsSplash || !initialized) {
            startActivity(new Intent(this, SplashActivity.class).putExtra("desktop_shortcut_id", shortcutId)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            ErrorDialogHelper.openShortcut(this, shortcutId);
        }
        finish();
        // A zero transition hides this activity's closing animation.
        overridePendingTransition(0, 0);
    }
}
