/*
 * Tracks scrolling of the dialogue activity's chat list and keeps three pieces of its state in
 * step: the list's drawing cache, the fade-in of the scroll-down button, and the auto-scroll flag.
 * Both callbacks read and write fields on the shared activity, and hiding the button is left to
 * the activity's own method.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AIDialogueScrollListener extends RecyclerView.OnScrollListener {
    public final AIDialogueActivity activity;

    public AIDialogueScrollListener(AIDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int i = AIDialogueActivity.DEFAULT_VALUE;
        activity.getClass();
        // The drawing cache is on while the list is dragged or settling after a fling, and off
        // once it comes to rest.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.chatList.setDrawingCacheEnabled(false);

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            activity.chatList.setDrawingCacheEnabled(true);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int i = AIDialogueActivity.DEFAULT_VALUE;
        activity.getClass();
        // The offset is the number of pixels the content has moved from its top, so the button
        // depends on distance from the top, not from the bottom.
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        // For example, an offset of 601 shows the button and 600 hides it. The scrollDownVisible
        // flag stops the fade from restarting on every scroll event past the threshold.
        if (scrollOffset > 600 && !activity.scrollDownVisible) {
            // The flag is set only when the button exists and was not already visible, so a
            // missing button leaves the flag false.
            if (activity.scrollDownButton != null && activity.scrollDownButton.getVisibility() != View.VISIBLE) {
                activity.scrollDownButton.setVisibility(View.VISIBLE);
                // Alpha is reset to 0 before the 200 ms animation so the fade always starts fully
                // transparent.
                activity.scrollDownButton.setAlpha(0f);
                activity.scrollDownButton.animate().alpha(1f).setDuration(200).start();
                activity.scrollDownVisible = true;
            }
        } else if (scrollOffset <= 600 && activity.scrollDownVisible) {
            activity.hideScrollDownButton();
        }
        int scrollState = recyclerView.getScrollState();
        // Auto-scroll is recomputed only for scrolls in progress, so scrolling done in code while
        // the list is idle does not change it.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING || scrollState == RecyclerView.SCROLL_STATE_SETTLING) {

            View chatList = activity.chatList;
            if (chatList != null) {
                // canScrollVertically(1) is false only at the bottom, so auto-scroll turns on
                // there and off anywhere above it.
                activity.autoScrollEnabled = !chatList.canScrollVertically(1);
            } else {
                activity.autoScrollEnabled = true;
            }
        }
    }
}
