/*
 * Dispatches clicks for VocalSplitActivity by the type given at construction. Types 0 to 3 pass
 * the view to onViewClick; type 4 sets vocalMode false and any other value sets it true. Every
 * path ends by reporting the view to trackViewOnClick. The mode paths also refresh the activity's
 * tabs and write the opposite value into separationFragment's songMode before refreshing the
 * fragment's views.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class VocalSplitClickListener implements View.OnClickListener {
    public final int type;
    public final VocalSplitActivity activity;

    public VocalSplitClickListener(VocalSplitActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 to 3 behave alike; what happens depends on the view that onViewClick receives.
        switch (this.type) {
            case 0:
                int i = VocalSplitActivity.defaultCode;
                this.activity.onViewClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                int i2 = VocalSplitActivity.defaultCode;
                this.activity.onViewClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                int i3 = VocalSplitActivity.defaultCode;
                this.activity.onViewClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                int i4 = VocalSplitActivity.defaultCode;
                this.activity.onViewClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                int i5 = VocalSplitActivity.defaultCode;
                VocalSplitActivity vocalSplitActivity = this.activity;
                // vocalMode is set before updateTabs so that the tabs redraw with the new value.
                vocalSplitActivity.vocalMode = false;
                vocalSplitActivity.updateTabs();
                app.media.fragment.VocalSplitFragment vocalSplitFragment = vocalSplitActivity.separationFragment;
                // When separationFragment is null, only the activity's flag and tabs change;
                // otherwise songMode is always set to the opposite of vocalMode.
                if (vocalSplitFragment != null) {
                    vocalSplitFragment.songMode = true;
                    vocalSplitFragment.updateViews();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            // Any type outside 0 to 4 lands here and selects vocal mode, the mirror image of case
            // 4.
            default:
                int i6 = VocalSplitActivity.defaultCode;
                VocalSplitActivity vocalSplitActivity2 = this.activity;
                vocalSplitActivity2.vocalMode = true;
                vocalSplitActivity2.updateTabs();
                app.media.fragment.VocalSplitFragment vocalSplitFragment2 = vocalSplitActivity2.separationFragment;
                if (vocalSplitFragment2 != null) {
                    vocalSplitFragment2.songMode = false;
                    vocalSplitFragment2.updateViews();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
