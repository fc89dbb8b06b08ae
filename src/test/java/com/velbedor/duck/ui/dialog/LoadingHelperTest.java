package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingHelperTest {

    @Test
    public void loadingShowsItsTextAndTheCloseButtonCancels() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] closed = {0};
        LoadingHelper helper = new LoadingHelper(activity, "正在转写...", () -> closed[0]++);
        helper.show();
        assertTrue(helper.builder.dialog.isShowing());
        TextView message = helper.builder.dialog.findViewById(2131298093);
        assertEquals("正在转写...", message.getText().toString());
        assertEquals(View.VISIBLE, helper.builder.closeImage.getVisibility());

        helper.builder.closeImage.performClick();
        assertEquals(1, closed[0]);
        assertNull(helper.builder.dialog);
    }

    @Test
    public void closeButtonIsHiddenWhenNotCancellable() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingHelper helper = new LoadingHelper(activity, "保存中", null);
        helper.setLoading(false);
        helper.show();
        assertEquals(View.GONE, helper.builder.closeImage.getVisibility());
    }
}
