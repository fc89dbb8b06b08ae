/*
 * Shows the activity's save-progress dialog with the given message, creating the dialog on first
 * use and reusing it afterwards.
 */
package com.velbedor.duck.ui.main;

import com.velbedor.duck.ui.dialog.LoadingHelper;

import loadingconfig.LoadingBuilder;

public final class ResultBroadcaster implements Runnable {
    public final BaseActivity activity;
    public final boolean cancelable;
    public final String message;

    public ResultBroadcaster(BaseActivity baseActivity, String str, boolean z) {
        this.activity = baseActivity;
        this.message = str;
        this.cancelable = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseActivity baseActivity = this.activity;
        if (baseActivity.saveProgressDialog == null) {
            // The dialog is created lazily and stored on the activity, so later runs update the
            // same dialog instead of stacking new ones.
            baseActivity.saveProgressDialog = new LoadingHelper(baseActivity, this.message, new DialogClickListener(5, this));
        }
        LoadingHelper loadingHelper = baseActivity.saveProgressDialog;
        LoadingBuilder builder = loadingHelper.builder;
        if (builder != null) {
            builder.message = this.message;
        }
        // The loading mode is the inverse of the cancelable flag given at construction.
        loadingHelper.setLoading(!this.cancelable);
        baseActivity.saveProgressDialog.show();
    }
}
