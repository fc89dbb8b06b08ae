package com.my.mylib.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.progress.anim.AnimatorResetListener;
import app.progress.anim.ProgressUpdateListener;

/** A circle filled with two moving waves up to value / maxValue. */
public class WaveProgress extends View {
    public float maxValue = 100f;
    public float value;
    public float percent;
    public float firstWaveOffset;
    public float secondWaveOffset;
    private ValueAnimator progressAnimator;
    private ValueAnimator firstWaveAnimator;
    private ValueAnimator secondWaveAnimator;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#4B64F0"));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.LTGRAY);
    }

    /** Animates the fill to the value (clamped to 0..maxValue). */
    public void setValue(float value) {
        if (value > maxValue) value = maxValue;
        if (value < 0) value = 0;
        if (progressAnimator != null) progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofFloat(percent, value / maxValue);
        progressAnimator.setDuration(1000L);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, 0));
        progressAnimator.start();
    }

    public void startWaveAnimator() {
        if (firstWaveAnimator == null) firstWaveAnimator = waveAnimator(1, 1000L);
        if (secondWaveAnimator == null) secondWaveAnimator = waveAnimator(2, 1500L);
        if (!firstWaveAnimator.isRunning()) firstWaveAnimator.start();
        if (!secondWaveAnimator.isRunning()) secondWaveAnimator.start();
    }

    public void stopWaveAnimator() {
        if (firstWaveAnimator != null) firstWaveAnimator.cancel();
        if (secondWaveAnimator != null) secondWaveAnimator.cancel();
    }

    private ValueAnimator waveAnimator(int mode, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this, mode));
        animator.addListener(new AnimatorResetListener(this, mode == 1 ? 0 : 1));
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWaveAnimator();
        if (progressAnimator != null) progressAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2f;
        canvas.save();
        path.reset();
        path.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.clipPath(path);
        drawWave(canvas, w, h, firstWaveOffset, 160);
        drawWave(canvas, w, h, secondWaveOffset, 90);
        canvas.restore();
        canvas.drawCircle(w / 2, h / 2, r - circlePaint.getStrokeWidth() / 2, circlePaint);
    }

    private void drawWave(Canvas canvas, float w, float h, float offset, int alpha) {
        float level = h * (1 - percent);
        float amp = percent <= 0 || percent >= 1 ? 0 : h / 20f;
        path.reset();
        path.moveTo(-w + offset * w, level);
        for (float x = -w; x < w; x += w / 2) {
            path.rQuadTo(w / 4, -amp, w / 2, 0);
            amp = -amp;
        }
        path.lineTo(w, h);
        path.lineTo(-w, h);
        path.close();
        wavePaint.setAlpha(alpha);
        canvas.drawPath(path, wavePaint);
    }
}
