/*
 * Click handler that closes a dialog owned by RttSegmentDetailsActivity and reports the click to
 * the tracking helper; when built with any nonzero type it first clears the activity's cancel
 * reason and refreshes its character count.
 */
package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final int type;
    public final RttSegmentDetailsActivity activity;
    public final Dialog dialog;

    public DialogDismissListener2(RttSegmentDetailsActivity activity, Dialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Dialog dialog = this.dialog;
        // Any nonzero type takes this path, so cancelReason is emptied before updateCharCount
        // recounts it, and only then is the dialog dismissed.
        if (type != 0) {
            this.activity.cancelReason = "";
            this.activity.updateCharCount();
            dialog.dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            return;
        }
        // Type 0 only dismisses the dialog and leaves the activity's state untouched.
        dialog.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
}
