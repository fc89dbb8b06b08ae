/*
 * One-shot pre-draw hook: just before resultText is first drawn after layout, it removes itself
 * and asks the activity to scroll to the bottom.
 */
package com.velbedor.duck.ui.main;

import android.view.ViewTreeObserver;

public final class AiCreateResultPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final AiCreateResultActivity activity;

    public AiCreateResultPreDrawListener(AiCreateResultActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // isAlive is checked because removing a listener from an observer that is no longer alive
        // throws; returning true lets the frame draw.
        if (this.activity.resultText.getViewTreeObserver().isAlive()) {
            this.activity.resultText.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.activity.scrollToBottom();
        return true;
    }
}
