/*
 * Click listener that forwards each click to the held AudioListAdapter2 and then reports it
 * through GravityEngineAutoTrackHelper. The index selects a switch branch, but all branches,
 * default included, make the same two calls, so every index value behaves the same.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;

import com.velbedor.duck.ui.home.AudioListAdapter2;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class ForwardingClickListener implements View.OnClickListener {
    /**
     * Only read by the switch in onClick; it does not change the outcome.
     */
    public final int index;
    /**
     * Holds the adapter, not a dialog; its onClick receives every forwarded view.
     */
    public final AudioListAdapter2 dialog;

    public ForwardingClickListener(AudioListAdapter2 audioListAdapter2, int i) {
        this.index = i;
        this.dialog = audioListAdapter2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.dialog.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                this.dialog.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                this.dialog.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 3:
                this.dialog.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                this.dialog.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                this.dialog.onClick(view);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
