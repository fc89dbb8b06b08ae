package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

// The rename and edit-title dialogs hand their text field to this handler: message 1 opens the
// field for typing with the cursor after the current name.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressDialog2Test {

    @Test
    public void onlyTheShowMessageFocusesTheFieldAtTheEndOfTheName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(field);
        activity.setContentView(root);
        field.setText("会议录音01");
        field.setSelection(0);
        ProgressDialog2 handler = new ProgressDialog2(Looper.getMainLooper(), field, activity, 2);

        handler.sendEmptyMessage(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(field.hasFocus());
        assertEquals(0, field.getSelectionStart());

        handler.sendEmptyMessage(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.hasFocus());
        assertEquals("会议录音01".length(), field.getSelectionStart());
    }
}
