/*
 * Bottom-bar click listener for TtsPolyphonicActivity: kind 0 runs cancel and any other kind runs
 * confirm.
 */
package com.velbedor.duck.ui.tts;

import android.view.View;

public final class PolyphonicClickListener implements View.OnClickListener {
    public final int kind;
    public final TtsPolyphonicActivity activity;

    public PolyphonicClickListener(TtsPolyphonicActivity polyphonicActivity, int i) {
        this.kind = i;
        this.activity = polyphonicActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind is fixed at construction, so one listener instance only ever triggers one of the
        // two actions.
        switch (this.kind) {
            case 0:
                this.activity.onCancelClick(view);
                return;
            default:
                this.activity.onConfirmClick(view);
                return;
        }
    }
}
