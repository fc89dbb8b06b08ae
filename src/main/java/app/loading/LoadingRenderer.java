package app.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Subclasses supply the frames; the owning LoadingDrawable creates and drives the animator's
 * listeners and timing.
 */
public abstract class LoadingRenderer implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /** The animation to run on this renderer. */
    public ValueAnimator animator;
    /** The callback asked to redraw on each animation update. */
    public Drawable.Callback callback;

    /** The width of the view this renderer draws on. */
    public float width;
    /** The height of the view this renderer draws on. */
    public float height;
    /** The radius of the outer ring the indicators draw, in the same units as width. */
    public float outerRadius;

    public float progress;

    /** Scale applied to the base animation duration. */
    public double speed = 1.0f;

    /**
     * Method implemented in the subclasses to setup the renderer.
     */
    public abstract void setup(@NonNull final Context context);

    /**
     *
     * Configures the given {@link ValueAnimator}, must be called before
     * {@link ValueAnimator#start()}.
     *
     * @param animator The {@link ValueAnimator} to configure.
     */
    public abstract void configureAnimator(@NonNull final ValueAnimator animator);

    /**
     * Computes the next frame of animation.
     *
     * @param animator The {@link ValueAnimator} which is running the animation.
     * @param progress The current animated value.
     */
    public abstract void computeFrame(@NonNull final ValueAnimator animator, final float progress);

    /** Draws a frame on the given {@link Canvas}.
     *
     * @param canvas The {@link Canvas} on which the frame is to be drawn.
     */
    public abstract void draw(@NonNull final Canvas canvas);

    /** Sets the alpha to use on this renderer. */
    public abstract void setAlpha(@IntRange(from = 0, to = 255) final int alpha);

    /** Sets the {@link ColorFilter} to use on this renderer. */
    public abstract void setColorFilter(@Nullable final ColorFilter colorFilter);

    /** Resets the renderer when the animation stops. */
    public abstract void reset();

    @Override
    public void onAnimationStart(@NonNull final Animator animation) {
        // Nothing to do here.
    }
    @Override
    public void onAnimationEnd(@NonNull final Animator animation) {
        // Nothing to do here.
    }
    @Override
    public void onAnimationCancel(@NonNull final Animator animation) {
        // Nothing to do here.
    }
    @Override
    public void onAnimationRepeat(@NonNull final Animator animation) {
        // Nothing to do here.
    }
    @Override
    public final void onAnimationUpdate(@NonNull final ValueAnimator animation) {
        // Assumes a float animator, such as ValueAnimator.ofFloat; an int animator throws
        // ClassCastException here.
        final float animatedValue = (float) animation.getAnimatedValue();
        computeFrame(animation, animatedValue);
        if (null != callback) {
            // Null is passed as the drawable; LoadingDrawableCallback ignores it and invalidates
            // its owner.
            callback.invalidateDrawable(null);
        }
    }


    /**
     * At density 2.0, 24 dp gives 48 px.
     */
    public static float dpToPx(final Context context, final float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (dp * density);
    }
    /**
     * In the same units as width and height, so the centre matches the view this renderer draws
     * on.
     */
    public final float getCenterX() {
        return width * .5f;
    }
    public final float getCenterY() {
        return height * .5f;
    }

    /**
     * Larger speed means a longer cycle: 1.0 gives 1333 ms, 0.5 gives ceil(666.5) = 667 ms.
     */
    public final long getDuration() {
        return (long) Math.ceil(speed * 1333.0);
    }
}
