/*
 * The start and repeat callbacks do nothing and are final, so subclasses implement only
 * onAnimationEnd.
 */
package app.audio.click;

import android.view.animation.Animation;

/**
 * 空的动画监听器
 *
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
