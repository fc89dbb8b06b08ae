/*
 * Shows a full-width dialog anchored to the bottom of the window; its close image dismisses it and
 * reports the click for tracking.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class CloseImageDialog extends Dialog
implements View.OnClickListener {
    public CloseImageDialog(Context context) {
        super(context, com.velbedor.duck.R.style.close_image_dialog_style);
    }

    @Override
    public final void onClick(View view) {
        // Dismissal happens before tracking, so the tracking call runs after the dialog is already
        // closed.
        this.dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(com.velbedor.duck.R.layout.dialog_close_image);
        Window window = this.getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; gravity 80 is
            // Gravity.BOTTOM.
            window.setLayout(-1, -2);
            window.setGravity(80);
        }
        ((ImageView)this.findViewById(com.velbedor.duck.R.id.close_image)).setOnClickListener(this);
    }
}
