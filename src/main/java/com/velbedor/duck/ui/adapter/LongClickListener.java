package com.velbedor.duck.ui.adapter;

import android.view.View;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.velbedor.duck.ui.home.SegmentSnapshot;

/**
 * Long presses of list rows: kind 0 opens the options of a TaskListAdapter row, any other kind
 * opens the editor of a segment of RttSegmentDetailsActivity.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final Object item;
    public final int kind;

    public LongClickListener(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                MessageActionListener2 callback = ((TaskListAdapter) target).callback;
                if (callback != null) {
                    callback.onShareClick((AudioItem) item);
                }
                return true;
            }
            default:
                ((RttSegmentDetailsActivity) target).showEditDialog(((SegmentSnapshot) item).segment);
                return true;
        }
    }
}
