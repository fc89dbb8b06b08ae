/*
 * Update listener that copies each animated float into one WaveProgress field picked by mode and
 * asks for a redraw; in progress mode it also derives value from percent and starts or stops the
 * waves.
 */
package app.progress.anim;

import android.animation.ValueAnimator;

import com.my.mylib.circleprogress.WaveProgress;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // 0：进度，1：第一个波浪偏移，其他：第二个波浪偏移
    public final int mode;
    public final WaveProgress progress;

    public ProgressUpdateListener(WaveProgress progress, int mode) {
        this.mode = mode;
        this.progress = progress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                // The cast requires the animator to produce Float values, otherwise it throws
                // ClassCastException.
                progress.percent = (Float) animator.getAnimatedValue();
                // Waves run only while percent is strictly between 0 and 1; the exact ends stop
                // them.
                if (progress.percent == 0 || progress.percent == 1) {
                    progress.stopWaveAnimator();
                } else {
                    progress.startWaveAnimator();
                }
                // For example, percent 0.25 with maxValue 200 gives value 50.
                progress.value = progress.percent * progress.maxValue;
                progress.invalidate();
                break;
            case 1:
                progress.firstWaveOffset = (Float) animator.getAnimatedValue();
                progress.postInvalidate();
                break;
            default:
                progress.secondWaveOffset = (Float) animator.getAnimatedValue();
                progress.postInvalidate();
                break;
        }
    }
}
