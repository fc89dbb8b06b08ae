/*
 * Forwards a view click to the given WorkToTextActivity's onViewClicked and then reports the click
 * to the GravityEngine tracking helper.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class WorkToTextClickListener implements View.OnClickListener {
    /**
     * The id only selects a switch branch, and branches 0, 1 and default all make the same two
     * calls, so every int behaves alike.
     */
    public final int id;
    public final WorkToTextActivity activity;

    public WorkToTextClickListener(WorkToTextActivity workToTextActivity, int i) {
        this.id = i;
        this.activity = workToTextActivity;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        WorkToTextActivity workToTextActivity = this.activity;
        switch (id) {
            case 0:
                workToTextActivity.onViewClicked(view);
                // Tracking runs after the activity's handler, so it is skipped if onViewClicked
                // throws.
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                workToTextActivity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                workToTextActivity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
