package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * The guide's two buttons. Action 0 is the button whose word GuidePageChangeListener sets
 * ("下一步" / "立即使用"): it turns to the next page, and on the last page it ends the guide.
 * Any other action (skip) ends the guide at once.
 */
public final class GuideNextClickListener implements View.OnClickListener {
    public final GuideActivity activity;
    public final int action;

    public GuideNextClickListener(GuideActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            int current = activity.viewPager.getCurrentItem();
            if (current < activity.guidePages.size() - 1) {
                activity.viewPager.setCurrentItem(current + 1, true);
            } else {
                activity.onGuideFinished();
            }
        } else {
            activity.onGuideFinished();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
