/*
 * Keeps the views and swipe state of one history row whose content frame slides left to reveal an
 * action view. The constructor gives the action view and the content frame their click listeners
 * and gives the frame a SwipeTouchListener in mode 0. That listener reads and writes the downX,
 * startTranslationX, swiping, revealWidth and velocityTracker fields here. It calls setRevealed to
 * settle the row open or closed.
 */
package com.velbedor.duck.ui.adapter;

import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velbedor.duck.ui.main.AiCreateHistoryListener;
import com.velbedor.duck.ui.main.RecentFileInfo;

public final class SwipeRowHolder {
    public final MusicListAdapter adapter;
    public AiCreateHistoryListener chatPanel;
    public final FrameLayout contentFrame;
    public float downX;
    public float downY;
    public RecentFileInfo itemBase;
    public AiCreateHistoryListener altChatPanel;
    public RecentFileInfo recentFileInfo;
    /**
     * Compared with adapter.currentPosition to tell whether some other row is the one open.
     */
    public int position;
    /**
     * Filled lazily from actionView.getWidth() while it is still 0 or less. Before layout that
     * width is 0, so the row cannot open yet.
     */
    public int revealWidth;
    /**
     * Becomes true in SwipeTouchListener once a drag counts as horizontal, and is reset on every
     * down, up and cancel.
     */
    public boolean swiping;
    public final TextView titleView;
    public VelocityTracker velocityTracker;
    public float startTranslationX;

    public final TextView subtitleView;
    public final TextView actionView;

    public SwipeRowHolder(final MusicListAdapter adapter, final View view) {
        this.adapter = adapter;
        this.swiping = false;
        this.titleView = (TextView)view.findViewById(com.velbedor.duck.R.id.title_view_6);
        this.subtitleView = (TextView)view.findViewById(com.velbedor.duck.R.id.subtitle_view_2);
        this.actionView = (TextView)view.findViewById(com.velbedor.duck.R.id.action_view);
        this.contentFrame = (FrameLayout)view.findViewById(com.velbedor.duck.R.id.content_frame);
        // Both click listeners and the touch listener get this holder, so they share the same
        // swipe state.
        this.actionView.setOnClickListener((TextView.OnClickListener)new HistoryItemClickListener(this, 0));
        this.contentFrame.setOnClickListener((TextView.OnClickListener)new HistoryItemClickListener(this, 1));
        this.contentFrame.setOnTouchListener((View.OnTouchListener)new SwipeTouchListener(0, this));
    }

    // Slides the content left by the action view's width to reveal it, or back to 0.
    public final void setRevealed(final boolean b, final boolean b2) {
        final float n = 0;
        float n2;
        if (b) {
            // Example: with an action view 180 px wide, revealing sets the target to -180. Hiding
            // always targets 0.
            if (this.revealWidth <= 0) {
                this.revealWidth = this.actionView.getWidth();
            }
            n2 = -this.revealWidth;
        } else {
            n2 = n;
        }
        final View contentFrame = (View)this.contentFrame;
        // The animated path takes 200 ms. The immediate path applies at once, for example when a
        // row is rebound.
        if (b2) {
            contentFrame.animate().translationX(n2).setDuration(200L).start();
            return;
        }
        contentFrame.setTranslationX(n2);
    }

}
