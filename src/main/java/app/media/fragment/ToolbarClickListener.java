/*
 * Forwards a click to the watermark removal fragment's own onClick handler, then passes the view
 * to the auto-tracking helper. All four switch branches make the same call, so the candidate value
 * does not change what happens. The fragment reference is held for as long as the listener stays
 * attached to its view.
 */
package app.media.fragment;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ToolbarClickListener implements View.OnClickListener {
    public final WatermarkRemoveFragment target;
    public final int candidate;

    public ToolbarClickListener(WatermarkRemoveFragment target, int candidate) {
        this.candidate = candidate;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (candidate) {
            case 0:
                target.onClick(view);
                break;
            case 1:
                target.onClick(view);
                break;
            case 2:
                target.onClick(view);
                break;
            default:
                target.onClick(view);
                break;
        }
        // Reached only after the fragment's handler returns normally.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
