/*
 * Swaps which of two views is shown around an animation. When visible is true, the main view
 * appears at the start and the overlay is hidden. When false, the main view hides at the end and
 * the overlay is restored.
 */
package view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TwoViewVisibilityListener extends AnimatorListenerAdapter {
    public final View overlayView;
    public final boolean visible;
    public final View view;

    public TwoViewVisibilityListener(boolean flag, View view, View view1) {
        visible = flag;
        this.view = view;
        overlayView = view1;
    }

    public final void onAnimationEnd(Animator animator) {
        if (!visible) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, and the view keeps its layout space while
            // hidden.
            view.setVisibility(4);
            overlayView.setAlpha(1.0f);
            overlayView.setVisibility(0);
        }
    }

    public final void onAnimationStart(Animator animator) {
        if (visible) {
            view.setVisibility(0);
            // Alpha is zeroed along with hiding, so a later fade back in starts from transparent.
            overlayView.setAlpha(0.0f);
            overlayView.setVisibility(4);
        }
    }
}
