/*
 * Forwards a click on a view to a DocPreviewFragment and then reports the same view to
 * GravityEngineAutoTrackHelper.trackViewOnClick, in that order. The fragment and an integer kind
 * are fixed at construction. The kind selects a branch of the switch, yet each branch performs the
 * identical forward-then-track sequence.
 */
package app.media.fragment;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class TrackedClickListener implements View.OnClickListener {
    public final int kind;
    public final DocPreviewFragment target;

    public TrackedClickListener(DocPreviewFragment fileUtils, int i) {
        this.kind = i;
        this.target = fileUtils;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int p1 = this.kind;
        DocPreviewFragment fileUtils = this.target;
        // Any kind gives the same result, including values outside 0 to 2 that fall to default, so
        // a new kind needs no extra case unless its behavior should differ.
        switch (p1) {
            case 0:
                int i = DocPreviewFragment.INITIAL_INDEX;
                fileUtils.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                int i2 = DocPreviewFragment.INITIAL_INDEX;
                fileUtils.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                int i3 = DocPreviewFragment.INITIAL_INDEX;
                fileUtils.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                int i4 = DocPreviewFragment.INITIAL_INDEX;
                fileUtils.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
