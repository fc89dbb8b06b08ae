/*
 * Forwards a view click to FileDetailsActivity2.onViewClicked and then reports it through
 * GravityEngineAutoTrackHelper.trackViewOnClick. Every caseId, including values outside 0 to 2,
 * runs the same two calls, so caseId does not change behaviour here.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class FileDetailsClickListener implements View.OnClickListener {
    public final int caseId;
    public final FileDetailsActivity2 activity;

    public FileDetailsClickListener(final FileDetailsActivity2 activity, final int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int caseId = this.caseId;

        // The activity handler runs before tracking. If it throws, the click is never reported.
        switch (caseId) {
            case 0: {
                this.activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            }
            break;
            case 1: {
                this.activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            }
            break;
            case 2: {
                this.activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            }
            break;
            default: {
                this.activity.onViewClicked(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
            }
            break;
        }
    }
}
