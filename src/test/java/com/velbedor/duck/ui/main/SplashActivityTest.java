package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velbedor.duck.ui.dialog.TermsDialog;

import app.file.PermissionChecker;
import app.session.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshStart() {
        // the device has its shared storage (the start checks all-files access against it)
        ShadowEnvironment.addExternalDir("sdcard");
        // a fresh process: no settings store left bound to an earlier test's application
        SettingsStore.instance = null;
    }

    @Test
    public void agreeingOnTheRefusalPromptStoresTheVersion() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsDialog);

        // Refusing the terms (TermsDialog reports onFailed) shows the second prompt.
        new DialogClickListener(12, activity).onFailed("");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt.findViewById(2131296396));
        assertNotNull(prompt.findViewById(2131296744));

        // Agreeing there stores the installed version, so a later start skips the terms.
        prompt.findViewById(2131296396).performClick();
        assertEquals(activity.getVersionCode(),
                ((Number) PermissionChecker.getValue(activity, "version", 0)).intValue());
        assertFalse(prompt.isShowing());
    }
}
