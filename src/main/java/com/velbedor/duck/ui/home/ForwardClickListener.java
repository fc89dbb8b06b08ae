/*
 * Sends a view click to HomeFragment.onClick and then records it with
 * GravityEngineAutoTrackHelper. All three switch branches make the same pair of calls, so any
 * caseId gives the same result. The fragment's own onClick, which presumably tells views apart,
 * decides what the click does.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ForwardClickListener implements View.OnClickListener {
    public final int caseId;
    public final HomeFragment target;

    public ForwardClickListener(final HomeFragment target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int caseId = this.caseId;

        switch (caseId) {
            case 0:
                this.target.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            case 1:
                final HomeFragment target = this.target;
                target.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
            default:
                final HomeFragment target2 = this.target;
                target2.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                break;
        }
    }
}
