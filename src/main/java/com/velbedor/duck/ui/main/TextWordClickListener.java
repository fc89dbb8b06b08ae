/*
 * Forwards a view click to the activity's handler and then records it through the tracking helper;
 * both position values take the same path.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class TextWordClickListener implements View.OnClickListener {

    public final int position;
    public final TextWordActivity activity;

    public TextWordClickListener(TextWordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (position == 0) {
            activity.onClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        } else {
            activity.onClick(v);
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
