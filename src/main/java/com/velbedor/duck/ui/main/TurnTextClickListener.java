/*
 * Click listener for the turn-text screen. Each of the six branches, default included, hands the
 * view to the activity's click handler and then reports the click to the tracking helper, in that
 * order.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * {@link TurnTextActivity} 的点击监听器：所有点击事件均转发给
 * {@link TurnTextActivity#onViewClicked(View)}，并上报点击埋点。
 */
public final class TurnTextClickListener implements View.OnClickListener {
    /**
     * Action code fixed at construction. Codes 0 to 4 and any other value behave the same, so the
     * handler must tell buttons apart by the view it receives.
     */
    public final int action;
    public final TurnTextActivity activity;

    public TurnTextClickListener(TurnTextActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action)
        {
            case 0:
                int kind = TurnTextActivity.kind;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                int kind2 = TurnTextActivity.kind;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                int kind3 = TurnTextActivity.kind;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                int kind4 = TurnTextActivity.kind;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                int kind5 = TurnTextActivity.kind;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;

            // Unknown codes still forward the click, so a listener built with an unexpected code
            // still reaches the activity.
            default:
                int kind6 = TurnTextActivity.kind;
                activity.onViewClicked(view);GravityEngineAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
