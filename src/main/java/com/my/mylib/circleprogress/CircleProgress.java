package com.my.mylib.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top up to value / maxValue, drawn with a sweep gradient. */
public class CircleProgress extends View {
    public float maxValue = 100f;
    public float value;
    /** The filled share of the ring (0..1); the callers read it under this name to animate from it. */
    public float gradientColors;
    private int[] colors = {Color.GREEN, Color.YELLOW, Color.RED};
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 6 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(width);
        bgPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGradientColors(int[] colors) {
        this.colors = colors;
        updateShader();
        invalidate();
    }

    /** Sets the value (clamped to 0..maxValue) and animates the ring to it. */
    public void setValue(float value) {
        if (value > maxValue) value = maxValue;
        if (value < 0) value = 0;
        animateValue(gradientColors, value / maxValue, 1000L);
    }

    /** Animates the filled share from start to end (0..1) over duration ms. */
    public void animateValue(float start, float end, long duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            gradientColors = (float) a.getAnimatedValue();
            value = gradientColors * maxValue;
            invalidate();
        });
        animator.start();
    }

    private void updateShader() {
        if (colors == null || colors.length < 2 || getWidth() == 0) {
            arcPaint.setShader(null);
            arcPaint.setColor(colors != null && colors.length > 0 ? colors[0] : Color.GREEN);
            return;
        }
        arcPaint.setShader(new SweepGradient(getWidth() / 2f, getHeight() / 2f, colors, null));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(w, h);
        rect.set((w - size) / 2 + inset, (h - size) / 2 + inset, (w + size) / 2 - inset, (h + size) / 2 - inset);
        updateShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        canvas.save();
        canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);
        canvas.drawArc(rect, 0, 360 * gradientColors, false, arcPaint);
        canvas.restore();
    }
}
