/*
 * Shows a view when an animation starts, or hides it when the animation ends. The visible flag
 * picks which.
 */
package view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityListener extends AnimatorListenerAdapter {
    public final boolean visible;
    public final View view;

    public VisibilityListener(boolean flag, View view) {
        visible = flag;
        this.view = view;
    }

    public final void onAnimationEnd(Animator animator) {
        // 4 is View.INVISIBLE, so the view stays on screen until the hide animation finishes.
        if (!visible)
            view.setVisibility(4);
    }

    public final void onAnimationStart(Animator animator) {
        // 0 is View.VISIBLE, so the view is shown before any show animation plays.
        if (visible)
            view.setVisibility(0);
    }
}
