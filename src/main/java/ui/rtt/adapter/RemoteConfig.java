/*
 * Runnable that scrolls a RecyclerView to its last item, or does nothing without an adapter or
 * items.
 */
package ui.rtt.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoteConfig implements Runnable {
    public final RecyclerView kind;

    public RemoteConfig(RecyclerView kind) { this.kind = kind; }

    @Override
    public final void run() {
        RecyclerView.Adapter adapter = kind.getAdapter();
        // The count check stops a scroll to -1 on an empty list.
        if (adapter != null && adapter.getItemCount() > 0) {
            kind.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
