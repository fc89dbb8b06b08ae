/*
 * Click listener that sets a filter type on an ImportHighlightFragment and reports the click to
 * the auto-track helper.
 */
package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class SpeedOptionClickListener implements View.OnClickListener {
    /**
     * Despite its name, this is the filter type passed to setFilterType: 0, 1 and 2 pass through,
     * and any other value, negative ones included, becomes 3.
     */
    public final int speedValue;
    public final ImportHighlightFragment fragment;

    public SpeedOptionClickListener(ImportHighlightFragment importHighlightFragment, int i) {
        speedValue = i;
        fragment = importHighlightFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (speedValue) {
            case 0:
                fragment.setFilterType(0);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                fragment.setFilterType(1);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                fragment.setFilterType(2);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                fragment.setFilterType(3);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
