/*
 * Animator listener that, when an animation starts, zeroes one of the two wave offsets on the
 * WaveProgress it holds, picked by mode; the end, cancel and repeat callbacks do nothing.
 */
package app.progress.anim;

import android.animation.Animator;

import com.my.mylib.circleprogress.WaveProgress;

public final class AnimatorResetListener implements Animator.AnimatorListener {
    // 0：重置第一个波浪偏移，其他：重置第二个波浪偏移
    public final int mode;
    public final WaveProgress progress;

    public AnimatorResetListener(WaveProgress progress, int mode) {
        this.mode = mode;
        this.progress = progress;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The reset happens only at start, so repeats leave the offset as the last update wrote
        // it.
        switch (mode) {
            case 0:
                progress.firstWaveOffset = 0f;
                break;
            default:
                progress.secondWaveOffset = 0f;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
