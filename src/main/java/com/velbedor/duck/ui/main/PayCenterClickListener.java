/*
 * Click listener for the pay center screen. Every action code, unknown ones included, takes the
 * same path: the activity's click handler runs first, and then the click is reported to the
 * tracking helper.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * {@link PayCenterActivity} 的点击监听器：所有点击事件均转发给
 * {@link PayCenterActivity#onViewClicked(View)}，并上报点击埋点。
 */
public final class PayCenterClickListener implements View.OnClickListener {
    /**
     * Action code chosen at construction. It only selects a switch branch, and since all branches
     * behave alike it does not change the outcome, so the activity must tell clicks apart by the
     * view it receives.
     */
    public final int action;
    public final PayCenterActivity activity;

    public PayCenterClickListener(PayCenterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action)
        {
            case 0:
                int defaultType = PayCenterActivity.defaultType;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                int defaultType2 = PayCenterActivity.defaultType;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                int defaultType3 = PayCenterActivity.defaultType;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int defaultType4 = PayCenterActivity.defaultType;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
