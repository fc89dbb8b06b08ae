/*
 * Forwards a click to TimePickActivity.onClick and then reports the view to
 * GravityEngineAutoTrackHelper.trackViewOnClick.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class TimePickClickListener implements View.OnClickListener {
    public final int type;
    public final TimePickActivity activity;

    public TimePickClickListener(TimePickActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 and every other type take the same path, so any difference between views is left
        // to the activity's onClick, which receives the clicked view.
        if (this.type != 0) {
            int i = TimePickActivity.DEFAULT_VALUE;
            this.activity.onClick(view);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
        } else {
            int i2 = TimePickActivity.DEFAULT_VALUE;
            this.activity.onClick(view);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
