/*
 * Forwards a view click to the image-to-text activity's onClick and then records it with the
 * analytics tracker. The stored index chooses a case, but each case, including the default, does
 * the same two calls in the same order. Any index therefore behaves the same way, and the
 * activity's handler is the place to tell clicks apart, by the view it receives.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class Image2TxtClickListener implements View.OnClickListener {
    public final int index;
    public final Image2TxtActivity activity;

    public Image2TxtClickListener(Image2TxtActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = Image2TxtActivity.DEFAULT_MODE;
        int i2 = this.index;
        Image2TxtActivity activity = this.activity;
        // Cases 0 to 6 and the default are identical, so adding a new index needs no new case.
        switch (i2) {

            case 0:
                // The activity handles the click first, and tracking runs only after that call
                // returns normally.
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            case 1:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            case 2:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            case 3:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            case 4:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            case 5:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            case 6:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;

            default:
                activity.onClick(v);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
        }
    }
}
