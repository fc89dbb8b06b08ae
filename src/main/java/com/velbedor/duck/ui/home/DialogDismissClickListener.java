/*
 * Closes a dialog on click, with the type code choosing the path: codes 0 to 3 dismiss the held
 * dialog and then report the click to the tracking helper, while every other code hands the dialog
 * and view to TtsPolyphonicActivity.onDismissClick.
 */
package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.tts.TtsPolyphonicActivity;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
            case 1: {
                // The static field read here is not used; reading it only touches that class
                // before the dismiss.
                int defaultType = RttSegmentDetailsActivity.DEFAULT_TAB;
                this.dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            case 2:
            case 3: {
                this.dialog.dismiss();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Codes outside 0 to 3 skip the dismiss and tracking done here, and pass the dialog
            // and view on unchanged.
            default:
                TtsPolyphonicActivity.onDismissClick(this.dialog, view);
                return;
        }
    }
}
