/*
 * Drawable that passes drawing, alpha, colour filter and intrinsic size on to a LoadingRenderer,
 * while start and stop drive the renderer's ValueAnimator. The constructor installs a
 * LoadingDrawableCallback, so each animator update makes the renderer compute a frame and then
 * invalidate this drawable. The renderer's animator must be set before start, stop or isRunning is
 * called.
 */
package app.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoadingDrawable extends Drawable implements Animatable {
    /** The renderer responsible for drawing on this Drawable's canvas. */
    public final LoadingRenderer renderer;

    public LoadingDrawable(@NonNull final LoadingRenderer renderer) {
        this.renderer = renderer;
        renderer.callback = new app.loading.LoadingDrawableCallback(this);
    }

    @Override
    public final void draw(@NonNull final Canvas canvas) {
        // Drawing is skipped while the bounds are empty, for example before layout gives the
        // drawable a size.
        if (!getBounds().isEmpty()) renderer.draw(canvas);
    }
    @Override
    public final void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }
    @Override
    public final void setColorFilter(@Nullable final ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    @Override
    public final int getIntrinsicWidth() {
        // The float width is truncated, so 48.9 becomes 48.
        return (int) renderer.width;
    }
    @Override
    public final int getIntrinsicHeight() {
        return (int) renderer.height;
    }
    @Override
    public final void start() {
        // The guard stops a second start from adding the renderer as a listener twice.
        if (!renderer.animator.isStarted()) {
            renderer.animator.addUpdateListener(renderer);
            renderer.animator.addListener(renderer);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the animation loops until stop.
            renderer.animator.setRepeatCount(-1);
            // getDuration is ceil(speed × 1333) ms; a speed of 1.5 gives ceil(1999.5) = 2000.
            renderer.animator.setDuration(renderer.getDuration());
            // Runs after the common settings, so a subclass can override them.
            renderer.configureAnimator(renderer.animator);
            renderer.animator.start();
        }
    }
    @Override
    public final void stop() {
        // Listeners are removed before end(), so the jump to the final value doesn't call
        // computeFrame or invalidate after reset() has run.
        renderer.animator.removeAllUpdateListeners();
        renderer.animator.removeAllListeners();
        renderer.animator.setRepeatCount(0);
        renderer.animator.setDuration(0L);
        renderer.reset();
        renderer.animator.end();
    }
    @Override
    public final boolean isRunning() {
        return renderer.animator.isRunning();
    }
}
