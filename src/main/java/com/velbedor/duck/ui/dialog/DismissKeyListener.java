package com.velbedor.duck.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键抬起时关闭弹窗，且只关闭一次
 */
public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final BottomSheetDialog dialog;

    public DismissKeyListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Acts only on key up, so the down event falls through and back closes the dialog once per
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // The shown flag stops a repeat back press from calling dismiss again while the
            // sheet is closing.
            if (!this.dialog.shown) {
                this.dialog.shown = true;
                this.dialog.dismiss();
            }
            // Back up is consumed even when already closing, so it never reaches the default
            // handler.
            return true;
        }
        return false;
    }
}
