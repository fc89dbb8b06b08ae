package com.velbedor.duck.ui.adapter;

import android.view.View;

import ui.rtt.adapter.DisplayItem;
import ui.rtt.adapter.SegmentListAdapter;

/**
 * Long press on a row of the real-time transcription list; kind 2 (the time text) copies the
 * segment's text through the screen.
 */
public final class SegmentLongClickListener implements View.OnLongClickListener {
    public final SegmentListAdapter adapter;
    public final DisplayItem segment;
    public final int kind;

    public SegmentLongClickListener(SegmentListAdapter adapter, DisplayItem segment, int kind) {
        this.adapter = adapter;
        this.segment = segment;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        // A row without a segment has nothing to copy, and the press is left to the view.
        if (segment == null) {
            return false;
        }
        adapter.listener.activity.showSaveImageDialog(segment.content);
        return true;
    }
}
