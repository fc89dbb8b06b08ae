/*
 * Click handler bound to one child row of the expandable song list; clicking toggles which group
 * and child the adapter marks as playing, then redraws the list.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class SegmentData implements View.OnClickListener {
    public final ExpandableSongAdapter adapter;
    /*
     * 子
     */
    public final int column;
     /*
     * 组
     */
    public final int row;

    public SegmentData(ExpandableSongAdapter adapter, int i, int j) {
        this.adapter = adapter;
        row = i;
        column = j;
    }

    @Override
    public final void onClick(View view) {
        // Clicking the item already marked clears both positions to -1, so a second click on it
        // unmarks it.
        if (this.adapter.playingGroupPosition == row && this.adapter.playingChildPosition == column) {
            this.adapter.playingGroupPosition = -1;
            this.adapter.playingChildPosition = -1;
        } else {
            this.adapter.playingGroupPosition = row;
            this.adapter.playingChildPosition = column;
        }
        // The whole list is redrawn because the previously marked row may sit in any group.
        this.adapter.notifyDataSetChanged();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
