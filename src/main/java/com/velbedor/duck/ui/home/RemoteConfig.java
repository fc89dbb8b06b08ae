/*
 * Click listener that forwards every click to FilePlayActivity.onViewClicked with the clicked
 * view, then records the click for tracking.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Click handler that forwards clicks to the file play activity.
 */
public final class RemoteConfig implements View.OnClickListener {

    public final FilePlayActivity target;
    /**
     * Stored per instance, but every branch below does the same work, so kind does not change the
     * outcome.
     */
    public final int kind;

    public RemoteConfig(FilePlayActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each branch forwards before tracking, so the click is tracked only after onViewClicked
        // returns normally.
        switch (this.kind) {
            default:
                this.target.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
            case 1:
                this.target.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
            case 2:
                this.target.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
            case 3:
                this.target.onViewClicked(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }
}
