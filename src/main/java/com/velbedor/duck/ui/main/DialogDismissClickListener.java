/*
 * Click listener that closes a given dialog and records the click for analytics; the mode chosen
 * at construction decides how the dialog is dismissed.
 */
package com.velbedor.duck.ui.main;

import android.app.Dialog;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.dialog.ConfirmDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;

    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        // Mode 0 dismisses through the plain Dialog type, while any other value casts to
        // ConfirmDialog first, so a nonzero mode needs a ConfirmDialog or the cast throws.
        switch (i) {
            case 0:
                dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            default:
                ((ConfirmDialog) dialog).dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
        }
    }

    public DialogDismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
}
