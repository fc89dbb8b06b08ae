/*
 * Sends clicks from views on the vocal split screen to the fragment's media picker, then reports
 * each click to the auto-tracking helper. Every index value takes the default branch, so indices 0
 * and 1 behave the same.
 */
package app.media.fragment;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class SourceClickListener implements View.OnClickListener {
    public final VocalSplitFragment fragment;
    public final int index;

    public SourceClickListener(VocalSplitFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {

            default:
                fragment.pickMedia();
                break;
        }
        // Tracking runs after pickMedia returns, so an exception thrown by the picker skips it.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
