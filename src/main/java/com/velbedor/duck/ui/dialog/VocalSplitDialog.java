/*
 * Bottom-anchored dialog that offers three options to VocalSplitActivity. onCreate inflates the
 * layout, sizes the window and sets the dialog itself as click listener on the close view and
 * three option views, so onClick dispatches on view id. Each option view reports a fixed index, 0,
 * 1 or 2, to the listener field and then dismisses.
 */
package com.velbedor.duck.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.VocalSplitActivity;
import com.velbedor.duck.ui.main.VocalSplitOptionListener;

public final class VocalSplitDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned by the caller after construction; while null, option taps only dismiss the dialog.
     */
    public VocalSplitOptionListener listener;

    public VocalSplitDialog(VocalSplitActivity vocalSplitActivity) {
        super(vocalSplitActivity, com.velbedor.duck.R.style.close_image_dialog_style);
    }

    @Override
    public final void onClick(View v) {
        // The close view returns early, so it never reaches the listener.
        if (v.getId() == com.velbedor.duck.R.id.close_image) {
            dismiss();
            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            return;
        }
        if (this.listener != null) {
            if (v.getId() == com.velbedor.duck.R.id.on_choose_click_2) {
                this.listener.onOptionSelected(0);
            } else if (v.getId() == com.velbedor.duck.R.id.segment_container) {
                this.listener.onOptionSelected(1);
            } else if (v.getId() == com.velbedor.duck.R.id.segment_scroll_view) {
                this.listener.onOptionSelected(2);
            }
        }
        dismiss();
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.velbedor.duck.R.layout.dialog_vocal_split);
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT for full width and content height; 80 is
            // Gravity.BOTTOM.
            window.setLayout(-1, -2);
            window.setGravity(80);
        }
        findViewById(com.velbedor.duck.R.id.close_image).setOnClickListener(this);
        findViewById(com.velbedor.duck.R.id.on_choose_click_2).setOnClickListener(this);
        findViewById(com.velbedor.duck.R.id.segment_container).setOnClickListener(this);
        findViewById(com.velbedor.duck.R.id.segment_scroll_view).setOnClickListener(this);
    }
}
