package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import app.session.SettingsStore;

import com.velbedor.duck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The computer page copies the web address once the user allows the clipboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityPcTest {

    @Before
    public void store() {
        SettingsStore.instance = new SettingsStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void openCopiesTheAddressAfterTheUserAgrees() {
        ActivityPc page = Robolectric.buildActivity(ActivityPc.class).setup().get();
        page.findViewById(R.id.ll_open).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("www.voiceapp.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
