/*
 * Slides a gradient shader sideways across a TextView while an animator runs. Each frame
 * multiplies the animated value by the width, e.g. 0.5 times 200 gives a 100 pixel shift.
 */
package com.velbedor.duck.ui.adapter;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.widget.TextView;

public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Matrix gradientMatrix;
    public final float width;
    public final LinearGradient linearGradient;
    public final TextView textView;

    public ShimmerUpdateListener(Matrix matrix, float width, LinearGradient linearGradient, TextView textView) {
        this.gradientMatrix = matrix;
        this.width = width;
        this.linearGradient = linearGradient;
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() * this.width;
        Matrix matrix = this.gradientMatrix;
        // setTranslate replaces the matrix contents, so the one shared matrix never accumulates
        // shifts between frames. invalidate then redraws the text with the moved shader.
        matrix.setTranslate(floatValue, 0.0f);
        this.linearGradient.setLocalMatrix(matrix);
        this.textView.invalidate();
    }
}
