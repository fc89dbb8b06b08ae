package com.velbedor.duck.ui.adapter;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * Button clicks of a TaskListAdapter row, reported to the adapter's callback with the row's item:
 * 0 the status button, 1 the more button, 2 the delete area, any other kind the row itself.
 */
public final class ClickListener implements View.OnClickListener {
    public final TaskListAdapter adapter;
    public final AudioItem item;
    public final int kind;

    public ClickListener(TaskListAdapter adapter, AudioItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MessageActionListener2 callback = adapter.callback;
        if (callback != null) {
            switch (kind) {
                case 0:
                    callback.onPlayClick(item);
                    break;
                case 1:
                    callback.onShareClick(item);
                    break;
                case 2:
                    callback.onDeleteClick(item);
                    break;
                default:
                    callback.onItemClick(item);
                    break;
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }
}
