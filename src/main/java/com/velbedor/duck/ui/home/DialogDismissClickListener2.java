/*
 * Dismisses the alert dialog it was built with on any click, whatever the action code, and then
 * reports the clicked view to the auto-track helper.
 */
package com.velbedor.duck.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public DialogDismissClickListener2(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = this.action;
        int initialValue = 0;
        // The alert dialog is handled as a plain Dialog, since dismiss is all the branches call on
        // it.
        Dialog target = this.dialog;
        switch(currentAction) {
            case 0:
                initialValue = TemplateSelectFragment.DEFAULT_STATE;
                target.dismiss();
                break;
            case 1:
                initialValue = TemplateSelectFragment.DEFAULT_STATE;
                target.dismiss();
                break;
            default:
                initialValue = AiResultFragment.DEFAULT_FLAG;
                target.dismiss();
                break;
        }

     // Tracking comes after the switch, so it runs for every action code once the dialog is
     // dismissed.
     GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
