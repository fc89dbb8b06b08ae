package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/** Closes the template picker dialog (action 0). */
public final class DialogActionClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int action;

    public DialogActionClickListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
