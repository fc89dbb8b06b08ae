/*
 * Handles the splash dialog's buttons. Action 0 stores the app's version code under "version"
 * through PermissionChecker.check, starts the activity's initialisation and closes the dialog. Any
 * other action ends the process with System.exit.
 */
package com.velbedor.duck.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.file.AppContext;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Click listener for the splash dialog's buttons: action 0 records the version and continues, others exit
 */
public final class SplashExitDialogListener implements View.OnClickListener {
    public final int action;
    public final SplashActivity activity;
    public final Dialog dialog;

    /**
     * The action fixed here selects the onClick branch: 0 continues and every other value exits.
     */
    public SplashExitDialogListener(SplashActivity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: // Continue
                int flag = SplashActivity.DEFAULT_FLAG;
                AppContext.PermissionChecker.check(activity, "version", activity.getVersionCode());
                activity.startInit();
                dialog.dismiss();
                break;
            default: // Exit
                System.exit(0);
                dialog.dismiss();
                break;
        }
        // Tracking runs after the branch, so a continue click is reported once the dialog is
        // already dismissed.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }
}
