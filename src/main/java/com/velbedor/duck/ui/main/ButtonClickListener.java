/*
 * Click handler for a ConfirmDialog button. The actionId is chosen by the caller, but every branch
 * does the same work.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.dialog.ConfirmDialog;

public final class ButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final ConfirmDialog dialog;

    public ButtonClickListener(ConfirmDialog confirmDialog, int i) {
        this.actionId = i;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // Whatever the actionId (0, 1 or any other value), the dialog is dismissed first and the
        // click is then reported to GravityEngineAutoTrackHelper.
        switch (this.actionId) {
            case 0:
                int i = AddMediaActivity.RESERVED;
                this.dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                int i2 = AddMediaActivity.RESERVED;
                this.dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int i3 = AddMediaActivity.RESERVED;
                this.dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
