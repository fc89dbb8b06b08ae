/*
 * Routes a dialog button click to a SegmentActionListener action and then reports the click
 * through GravityEngineAutoTrackHelper.trackDialog with the same dialog and button index. Values 0
 * and 2 both stop recording, 1 cancels it, and every other value starts it.
 */
package com.velbedor.duck.ui.dialog;

import android.content.DialogInterface;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * One listener class serves several dialog buttons; the value of i, fixed at construction, picks
 * which SegmentActionListener action runs.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {

    public final SegmentActionListener target;
    public final int i;

    public ButtonClickListener(SegmentActionListener target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (i) {
            case 0:
                target.onRecordStop();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface,which);
                return;
            case 1:
                target.onRecordCancel();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface,which);
                return;
            case 2:
                target.onRecordStop();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface,which);
                return;
            // Any value outside 0 to 2, including negative ones, falls through to onRecordStart.
            default:
                target.onRecordStart();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface,which);
        }
    }
}
