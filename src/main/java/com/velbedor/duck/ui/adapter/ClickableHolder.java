/*
 * Base row holder for a RecordAdapter. It inflates the shared clickable item layout and acts as
 * both click and long-click listener. Clicks are only reported to the tracking helper, and
 * onLongClick returns false on every path, so long presses are not consumed.
 */
package com.velbedor.duck.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public abstract class ClickableHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final RecordAdapter adapter;

    @Override
    public final void onClick(View view) {

        final int layoutPosition = getLayoutPosition();

        // The position check, shifted by the adapter's positionOffset, chooses a branch, but each
        // path ends in the same tracking call with an empty label.
        if (layoutPosition + adapter.positionOffset >= 0 && layoutPosition + adapter.positionOffset < adapter.getItemCount()) {

            if (view != itemView) {
                GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                return;
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
            return;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public final boolean onLongClick(View view) {

        boolean result = false;
        final int layoutPosition = getLayoutPosition();
        if (layoutPosition + adapter.positionOffset >= 0 && layoutPosition + adapter.positionOffset < adapter.getItemCount()) {
            return result;
        }
        return result;
    }

    public ClickableHolder(RecordAdapter adapter) {
        // attachToRoot is false, so the RecyclerView attaches the row itself; the recycler view is
        // passed only to supply layout parameters.
        super(LayoutInflater.from(adapter.context).inflate(com.velbedor.duck.R.layout.item_clickable, adapter.recyclerView, false));
        this.adapter = adapter;
    }
}
