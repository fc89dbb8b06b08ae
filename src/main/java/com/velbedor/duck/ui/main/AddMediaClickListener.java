/*
 * Passes a click on to AddMediaActivity.onClick and then reports the same view to
 * GravityEngineAutoTrackHelper.trackViewOnClick, so the activity's handler always runs before the
 * click is tracked.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class AddMediaClickListener implements View.OnClickListener {
    public final int type;
    public final AddMediaActivity activity;

    public AddMediaClickListener(AddMediaActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The type picks one of three branches (0, 1, or anything else), but each branch makes the
        // same two calls in the same order, so the type does not change what a click does.
        int i = this.type;
        if (i == 0) {
            int i2 = AddMediaActivity.RESERVED;
            this.activity.onClick(view);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
        } else if (i != 1) {
            int i3 = AddMediaActivity.RESERVED;
            this.activity.onClick(view);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
        } else {
            int i4 = AddMediaActivity.RESERVED;
            this.activity.onClick(view);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
