package com.velbedor.duck.ui.home;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/** Click handlers: type 0 only tracks the click, any other type also hides the clicked view */
public final class TtsResultClickListener implements View.OnClickListener {
    public final int type;
    public TtsResultClickListener(int type) {
        this.type = type;
    }

    @Override public void onClick(View v) {
        switch (type) {
            case 0:
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
            default:
                // The view is hidden before tracking, so tracking sees it already gone.
                v.setVisibility(View.GONE);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                break;
        }
    }
}
