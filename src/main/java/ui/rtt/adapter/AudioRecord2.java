/*
 * A Runnable that scrolls a RecyclerView to a target position only when that position is off
 * screen. With a LinearLayoutManager it reads the visible range first, and any other layout
 * manager gets an unconditional scroll.
 */
package ui.rtt.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class AudioRecord2 implements Runnable {
    public final RecyclerView kind;
    public final int target;

    public AudioRecord2(RecyclerView kind, int target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager lm = kind.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            kind.scrollToPosition(target);
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();
        // scroll only when the target is not already visible
        boolean out = first == -1 || target < first || target > last;
        if (out) kind.scrollToPosition(target);
    }
}
