/*
 * Forwards each click to SplitResultActivity.onViewClick and then passes the view to
 * trackViewOnClick. The caller supplies a mode that selects a switch case. All nine branches run
 * the same two calls in the same order, so the handling does not depend on which mode was given.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class SplitResultClickListener implements View.OnClickListener {
    public final SplitResultActivity activity;
    /**
     * Set once at construction, and it only selects a switch case.
     */
    public final int mode;

    public SplitResultClickListener(SplitResultActivity splitResultActivity, int mode) {
        this.mode = mode;
        this.activity = splitResultActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Modes 0 to 7 and any other value all take the same path.
        switch (this.mode) {
            case 0:
                int zeroIndex = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                // Tracking runs only after onViewClick returns, so if onViewClick throws, the
                // click is not tracked.
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 1:
                int zeroIndex2 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 2:
                int zeroIndex3 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 3:
                int zeroIndex4 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 4:
                int zeroIndex5 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 5:
                int zeroIndex6 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 6:
                int zeroIndex7 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            case 7:
                int zeroIndex8 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            default:
                int zeroIndex9 = SplitResultActivity.ZERO_INDEX;
                this.activity.onViewClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
        }
    }
}
