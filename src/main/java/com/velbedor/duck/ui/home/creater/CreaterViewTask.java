/*
 * Runnable that keeps a CreaterActivity and a View for later execution. Kind 0 calls
 * dispatchEnsureVisibleDelayed, kind 1 calls dispatchScheduleVisibleEarly, and any other kind
 * calls dispatchScheduleVisibleLate.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;

/** Delayed view work dispatching by kind. */
public final class CreaterViewTask implements Runnable {
    public final CreaterActivity target;
    public final View view;
    public final int kind;

    public CreaterViewTask(CreaterActivity target, View view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The kind is final, so a task runs the same branch each time it is run.
        switch (kind) {
            case 0:
                CreaterActivity.dispatchEnsureVisibleDelayed(target, view);
                break;
            case 1:
                CreaterActivity.dispatchScheduleVisibleEarly(target, view);
                break;
            default:
                CreaterActivity.dispatchScheduleVisibleLate(target, view);
                break;
        }
    }
}
