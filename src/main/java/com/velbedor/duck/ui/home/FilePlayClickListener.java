/*
 * Click listener holding a FilePlayActivity2 and a type. Every type forwards the clicked view to
 * the activity's onViewClicked and then reports the click to the auto-track helper, so the
 * activity decides what each view does.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class FilePlayClickListener implements View.OnClickListener {
    /**
     * Selects a switch case, though each case runs the same two calls.
     */
    public final int type;
    public final FilePlayActivity2 activity;

    public FilePlayClickListener(FilePlayActivity2 activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
