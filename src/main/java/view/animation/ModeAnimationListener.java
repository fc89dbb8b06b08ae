/*
 * Runs one of two end-of-animation actions, chosen by an int mode fixed at construction. With mode
 * 0 the object in view must be a CircularRevealWidget, and with any other mode it must be a View,
 * or the cast fails.
 */
package view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class ModeAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    public final Object view;

    /**
     * The first argument is stored in target and the second in view, and only view is read later.
     */
    public ModeAnimationListener(Object obj, Object target, int mode) {
        this.mode = mode;
        this.target = obj;
        this.view = target;
    }

    // Mode 0 resets the reveal radius; any other mode hides the view and restores its alpha.
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                CircularRevealWidget circularrevealwidget = (CircularRevealWidget)this.view;
                RevealInfo revealinfo = circularrevealwidget.getRevealInfo();
                // Float.MAX_VALUE exceeds any view size, so the reveal no longer clips the widget.
                revealinfo.radius = Float.MAX_VALUE;
                // The modified info is applied back through setRevealInfo.
                circularrevealwidget.setRevealInfo(revealinfo);
                return;

            default:
                View view = (View)this.view;
                // 8 is View.GONE, and alpha is reset so the view is opaque if shown again.
                view.setVisibility(8);
                view.setAlpha(1.0f);
                return;
        }
    }

    public final void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
    }
}
