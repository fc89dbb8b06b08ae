/*
 * Runnable that scrolls the highlight fragment's list to a stored position and then posts a
 * follow-up task to that list. The stored items, extra items and timestamp go to the follow-up
 * task unchanged, because this task does nothing with them itself.
 */
package com.velbedor.duck.ui.home;

import java.util.ArrayList;
import java.util.List;

public final class ScrollToPositionTask implements Runnable {
    public final ImportHighlightFragment fragment;
    public final int position;
    public final List items;
    public final List extraItems;
    public final long timestamp;

    /**
     * The list references are kept as given; later changes made by the caller show through.
     */
    public ScrollToPositionTask(ImportHighlightFragment importHighlightFragment, int i, ArrayList arrayList, ArrayList arrayList2, long j) {
        this.fragment = importHighlightFragment;
        this.position = i;
        this.items = arrayList;
        this.extraItems = arrayList2;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        ImportHighlightFragment importHighlightFragment = this.fragment;
        importHighlightFragment.recyclerView.scrollToPosition(this.position);
        // continue once the list has laid out the new position
        importHighlightFragment.recyclerView.post(new PostScrollTask(importHighlightFragment, this.items, this.extraItems, this.timestamp));
    }
}
