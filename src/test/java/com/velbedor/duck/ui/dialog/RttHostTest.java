package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The audio pickers' "choose an audio first" notice: empty texts are hidden, back cannot close it,
// the confirm button does.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RttHostTest {

    @Test
    public void noticeHidesEmptyTextsAndOnlyItsButtonsCloseIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RttHost dialog = new RttHost(activity);
        dialog.titleText = "出错了";
        dialog.messageText = "";
        dialog.confirmText = "知道了";
        dialog.show();
        assertEquals("出错了", dialog.titleView.getText().toString());
        assertEquals(View.INVISIBLE, dialog.messageView.getVisibility());
        assertEquals(View.GONE, dialog.secondaryButton.getVisibility());

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
    }
}
