package com.velbedor.duck.ui.home;

import com.velbedor.duck.ui.adapter.TaskListAdapter;

import java.util.List;

/**
 * Second step of a highlight: once the list has scrolled, marks the item keys for the adapter's
 * one-shot highlight of the given duration and redraws the rows.
 */
public final class PostScrollTask implements Runnable {
    public final ImportHighlightFragment fragment;
    public final List keys;
    public final List items;
    public final long duration;

    public PostScrollTask(ImportHighlightFragment fragment, List keys, List items, long duration) {
        this.fragment = fragment;
        this.keys = keys;
        this.items = items;
        this.duration = duration;
    }

    @Override
    public final void run() {
        TaskListAdapter adapter = fragment.adapter;
        if (adapter == null) {
            return;
        }
        adapter.highlightToken = duration;
        for (Object key : keys) {
            adapter.pendingHighlights.add((String) key);
        }
        adapter.notifyDataSetChanged();
    }
}
