/*
 * Keeps the chat list pinned to its newest message by listening to adapter data events and asking
 * the owning activity to re-enable auto-scroll and scroll down. A full data reset always scrolls,
 * insertions scroll only when they reach the end, and in-place range changes are ignored.
 */
package com.velbedor.duck.ui.main;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatAdapterObserver
        extends RecyclerView.AdapterDataObserver {
    public final AIDialogueActivity activity;

    public ChatAdapterObserver(AIDialogueActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        AIDialogueActivity aIDialogueActivity = this.activity;
        aIDialogueActivity.autoScrollEnabled = true;
        aIDialogueActivity.scrollToBottom();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        // Follow new messages only when they were appended at the end of the list.
        if (i + i2 >= this.activity.chatAdapter.getItemCount()) {
            // For example, inserting 2 items at position 5 into a list that now holds 7 gives 5 +
            // 2 = 7, so the view follows, while inserting at position 0 does not.
            this.activity.autoScrollEnabled = true;
            this.activity.scrollToBottom();
        }
    }
}
