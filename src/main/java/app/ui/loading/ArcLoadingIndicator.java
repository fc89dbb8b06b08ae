/*
 * Animates a pie-shaped arc through a LoadingRenderer's animator callbacks. setup must run first,
 * because it creates the paint and the square bounds that draw, setAlpha and setColorFilter use.
 * computeFrame grows endAngle in the forward phase and advances startAngle in the other. Each
 * repeat flips the phase and resets the angles, so the wedge fills on one cycle and empties on the
 * next, and start, end and cancel return it to an empty arc at the top.
 */
package app.ui.loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import app.loading.LoadingRenderer;

/**
 * Draws a pie arc that fills clockwise from the top, and empties again on every other repeat.
 */
public class ArcLoadingIndicator extends LoadingRenderer {
    public float startAngle;
    public float endAngle;
    public RectF arcBounds;
    public Paint arcPaint;

    public boolean forwardPhase = true;


    @Override
    public void setAlpha(int alpha) {
        arcPaint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas c) {
        c.save();
        // useCenter set to true closes the arc to the center, which gives a wedge rather than a
        // stroke; the sweep is endAngle minus startAngle.
        c.drawArc(arcBounds, startAngle, endAngle - startAngle, true, arcPaint);
        c.restore();
    }

    @Override
    public void setup(Context context) {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.BLACK);
        // The arc is inset 3 dp inside outerRadius.
        float w = outerRadius - LoadingRenderer.dpToPx(context, 3);
        arcBounds = new RectF();
        startAngle = -90;
        endAngle = -90;
        arcBounds.set(getCenterX() - w, getCenterY() - w, getCenterX() + w,
                getCenterY() + w);
    }

    /**
     * Modifies colorFilter for arcPaint
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        arcPaint.setColorFilter(cf);
    }

    @Override
    public void computeFrame(ValueAnimator va, float interpolatedTime) {
        if (forwardPhase) {
            // At interpolatedTime 0.5, endAngle becomes 90, so the wedge sweeps 180 degrees from
            // the top.
            endAngle = -90 + 360f * interpolatedTime;
        } else {
            startAngle = -90 + 360f * interpolatedTime;
        }
    }

    @Override
    public void configureAnimator(ValueAnimator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        forwardPhase = !forwardPhase;
        if (forwardPhase) {
            startAngle = -90;
            endAngle = -90;
        } else {
            // The emptying phase starts from a full 360-degree wedge, running from -90 to 270.
            startAngle = -90;
            endAngle = 270;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        startAngle = -90;
        endAngle = -90;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        startAngle = -90;
        endAngle = -90;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        startAngle = -90;
        endAngle = -90;
    }

    @Override
    public void reset() {
    }
}
