package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Clicks of the template tab: a recent tag (type 0), the title (1) and the filter button (2) all
 * open the template picker.
 */
public final class TemplateSelectClickListener implements View.OnClickListener {
    public final TemplateSelectFragment fragment;
    public final int type;

    public TemplateSelectClickListener(TemplateSelectFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        fragment.showFilterDialog();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
