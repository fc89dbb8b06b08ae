/*
 * Shows an overlay drawable on a circular-reveal widget for the length of one animation. It sets
 * the drawable on start and clears it on end.
 */
package view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealOverlayListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealable;
    public final Drawable overlay;

    public RevealOverlayListener(CircularRevealWidget circularrevealwidget, Drawable drawable) {
        revealable = circularrevealwidget;
        overlay = drawable;
    }

    public final void onAnimationEnd(Animator animator) {
        // Passing null removes the overlay, so it never outlasts the animation, even when the
        // animation is cancelled.
        revealable.setCircularRevealOverlayDrawable(null);
    }

    public final void onAnimationStart(Animator animator) {
        revealable.setCircularRevealOverlayDrawable(overlay);
    }
}
