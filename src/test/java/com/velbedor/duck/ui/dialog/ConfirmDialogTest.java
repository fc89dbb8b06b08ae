package com.velbedor.duck.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    private ConfirmDialog build(List<String> clicks, boolean showCancel) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.title = "温馨提示";
        dialog.message = "确定删除吗？";
        dialog.showCancel = showCancel;
        dialog.cancelText = "取消";
        dialog.cancelListener = v -> clicks.add("cancel");
        dialog.setButton("删除", 0, 0, v -> clicks.add("delete"));
        dialog.show();
        return dialog;
    }

    @Test
    public void deleteConfirmRunsTheActionAndCloses() {
        List<String> clicks = new ArrayList<>();
        ConfirmDialog dialog = build(clicks, true);
        assertEquals("确定删除吗？", dialog.messageView.getText().toString());
        dialog.negativeButton.performClick();
        assertEquals(List.of("cancel"), clicks);
        assertFalse(dialog.isShowing());

        dialog = build(clicks, true);
        dialog.positiveButton.performClick();
        assertEquals(List.of("cancel", "delete"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelButtonStaysHiddenUnlessAsked() {
        ConfirmDialog dialog = build(new ArrayList<>(), false);
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());
        assertEquals(View.VISIBLE, dialog.positiveButton.getVisibility());
    }
}
