package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UseCouponDialogTest {

    @Test
    public void aCouponDialogIsMadeOnItsScreenAndShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UseCouponDialog dialog = new UseCouponDialog(activity) {
        };
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
