/*
 * Runnable that keeps an AudioCreaterActivity and a View so the work can be posted and run later.
 * Kind 0 calls invokeEnsureInputVisible, and every other kind calls scrollInputIntoView.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;

/** Delayed view work dispatching by kind. */
public final class AudioViewTask implements Runnable {
    public final AudioCreaterActivity target;
    public final View view;
    public final int kind;

    public AudioViewTask(AudioCreaterActivity target, View view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The fields are final, so a posted task runs with the view it was built with, however
        // late it runs.
        switch (kind) {
            case 0:
                AudioCreaterActivity.invokeEnsureInputVisible(target, view);
                break;
            default:
                AudioCreaterActivity.scrollInputIntoView(target, view);
                break;
        }
    }
}
