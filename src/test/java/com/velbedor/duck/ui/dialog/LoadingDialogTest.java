package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.velbedor.duck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    @Test
    public void showsItsMessageUntilHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, "游客登录中...");
        dialog.showDialog();
        assertTrue(dialog.isShowing());
        assertEquals("游客登录中...", ((TextView) dialog.findViewById(R.id.loading_message)).getText().toString());
        dialog.hideDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void isNotShownOverAFinishingActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().finish();
        LoadingDialog dialog = new LoadingDialog(controller.get());
        dialog.showDialog();
        assertFalse(dialog.isShowing());
    }
}
