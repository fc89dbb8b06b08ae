/*
 * Draws a sound wave from a rolling list of smoothed amplitude levels between 0 and 1.
 * addAmplitude normalises and smooths each reading, trims the list to a sample count that depends
 * on the width, and limits how often a redraw is requested. onDraw copies the samples into a
 * heights array, or uses an interpolated idle shape when there are none, and fades both ends. It
 * then draws two overlapping filled waves that are shaped differently above and below the centre
 * line, a thinner centre fill, and a horizontal line. The active flag scales amplitudes, alphas
 * and line width.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RecordWaveformView extends View {
    public static final int[] fillColors = new int[]{
            Color.parseColor("#1FEAF2"),
            Color.parseColor("#55D9FF"),
            Color.parseColor("#6B91FF"),
            Color.parseColor("#8A70FF"),
            Color.parseColor("#EC42FF")
    };
    public static final int[] strokeColors = new int[]{
            Color.parseColor("#86F6FF"),
            Color.parseColor("#8DE4FF"),
            Color.parseColor("#91B8FF"),
            Color.parseColor("#B28CFF"),
            Color.parseColor("#F06BFF")
    };
    /**
     * Idle shape with 17 control points that is stretched across the view when no samples exist;
     * both ends are 0, so the shape meets the centre line.
     */
    public static final float[] envelopeWeights = new float[]{
            0f,
            0.010f,
            0.020f,
            0.050f,
            0.080f,
            0.160f,
            0.100f,
            0.200f,
            0.130f,
            0.210f,
            0.120f,
            0.180f,
            0.100f,
            0.130f,
            0.070f,
            0.030f,
            0f
    };

    /**
     * Only grows at the end; the oldest entries are removed from the front once it exceeds
     * getMaxSampleCount.
     */
    public final ArrayList<Float> samples = new ArrayList<>();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();
    /**
     * Reused between draws and replaced only when a larger sample count is needed.
     */
    public float[] heights = new float[48];
    public boolean active;
    public long lastInvalidateTime;

    public RecordWaveformView(Context context) {
        this(context, null);
    }

    public RecordWaveformView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordWaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(1));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAlpha(170);
        secondaryFillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients span from x 0 to the new width in pixels, so they are rebuilt on each size
        // change; fillPaint and strokePaint share the same gradient.
        LinearGradient mainGradient = new LinearGradient(0, 0, w, 0, fillColors, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(mainGradient);
        strokePaint.setShader(mainGradient);
        secondaryFillPaint.setShader(new LinearGradient(0, 0, w, 0, strokeColors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // getMaxSampleCount returns between 24 and 42 here, so the curve always has at least 24
        // points.
        int targetSampleCount = Math.max(17, getMaxSampleCount());
        if (heights.length < targetSampleCount) {
            heights = new float[targetSampleCount];
        }

        if (samples.isEmpty()) {
            // No samples yet: interpolate the idle envelope across the view
            for (int i = 0; i < targetSampleCount; i++) {
                // Each point maps to a fractional position in envelopeWeights and blends its two
                // neighbours: with 33 points, i = 3 gives position 1.5 and so 0.5 × 0.010 + 0.5 ×
                // 0.020 = 0.015. The last point lands exactly on index 16, and upper is clamped so
                // it stays in range.
                float raw = i / (float) (targetSampleCount - 1);
                float scaled = raw * (envelopeWeights.length - 1);
                int lower = (int) Math.floor(scaled);
                int upper = Math.min(envelopeWeights.length - 1, lower + 1);
                float t = scaled - lower;
                heights[i] = envelopeWeights[lower] * (1f - t) + envelopeWeights[upper] * t;
            }
        } else {
            // Right-align the recorded samples, padding the left side with a flat level
            int pad = Math.max(0, targetSampleCount - samples.size());
            // With 36 points and 10 samples, pad is 26, so indices 26 to 35 hold the samples and
            // indices 0 to 25 hold 0.01.
            for (int i = 0; i < targetSampleCount; i++) {
                if (i < pad) {
                    heights[i] = 0.01f;
                } else {
                    heights[i] = samples.get(i - pad);
                }
            }
            // Fade both ends with a smoothstep curve
            for (int i = 0; i < targetSampleCount; i++) {
                // The fade spans a fifth of the points: with 36 points that is 7, so i = 3 gives
                // 3/7 ≈ 0.43 and a smoothstep weight of about 0.39, and points 7 or more from
                // either end are not reduced.
                float edgeProgress = Math.min(i, targetSampleCount - 1 - i) / (float) Math.max(1, targetSampleCount / 5);
                edgeProgress = Math.max(0f, Math.min(1f, edgeProgress));
                float edgeWeight = edgeProgress * edgeProgress * (3f - 2f * edgeProgress);
                // The end points get weight 0 but are raised to 0.01, and an inactive view scales
                // every height by 0.88.
                heights[i] = Math.max(0.01f, heights[i] * edgeWeight * (active ? 1f : 0.88f));
            }
        }

        float centerY = height / 2f;
        // Heights are fractions of this half amplitude: 30% of the view height when active, 24%
        // otherwise.
        float halfAmplitude = height * (active ? 0.30f : 0.24f);
        // The second layer is drawn at 62% size with a different phase and a higher alpha, so the
        // two fills differ in height and shape.
        drawWave(canvas, heights, targetSampleCount, width, centerY, halfAmplitude, 1f, 2.2f, active ? 150 : 132);
        drawWave(canvas, heights, targetSampleCount, width, centerY, halfAmplitude, 0.62f, 4.05f, active ? 220 : 196);

        float[] displayHeights = heights;
        // The centre fill uses 26% of the half amplitude with the raw heights and no wave
        // modulation.
        float fillAmplitude = halfAmplitude * 0.26f;
        wavePath.reset();
        int lastIndex = targetSampleCount - 1;
        // The step divides by the last index so the final point lands on the right edge; the path
        // starts on the centre line at x 0.
        float step = width / lastIndex;
        wavePath.moveTo(0f, centerY);
        for (int i = 0; i < lastIndex; i++) {
            float x1 = i * step;
            float x2 = (i + 1) * step;
            float midX = (x1 + x2) / 2f;
            wavePath.cubicTo(midX, centerY - displayHeights[i] * fillAmplitude, midX, centerY - displayHeights[i + 1] * fillAmplitude, x2, centerY - displayHeights[i + 1] * fillAmplitude);
        }
        for (int i = lastIndex; i > 0; i--) {
            float x1 = i * step;
            float x2 = (i - 1) * step;
            float midX = (x1 + x2) / 2f;
            wavePath.cubicTo(midX, centerY + displayHeights[i] * fillAmplitude, midX, centerY + displayHeights[i - 1] * fillAmplitude, x2, centerY + displayHeights[i - 1] * fillAmplitude);
        }
        wavePath.close();
        secondaryFillPaint.setAlpha(active ? 150 : 126);
        canvas.drawPath(wavePath, secondaryFillPaint);

        strokePaint.setStrokeWidth(dpToPx(active ? 2.8f : 1.8f));
        strokePaint.setAlpha(active ? 245 : 220);
        // Drawn last, so the centre line sits on top of all the fills.
        canvas.drawLine(0f, centerY, width, centerY, strokePaint);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public final void addAmplitude(short amplitude) {
        // Readings are divided by 12000 and clamped to 0.03 to 1; for example, 6000 gives 0.5. The
        // absolute value is taken after promotion to int, so the most negative short gives 32768
        // and is clamped to 1.
        float normalized = Math.max(0.03f, Math.min(1f, Math.abs(amplitude) / 12000f));
        // Smooth against the previous sample
        float envelope = samples.isEmpty() ? normalized : 0.42f * normalized + 0.58f * samples.get(samples.size() - 1);
        // With a previous level of 0.2, a new 0.5 becomes 0.42 × 0.5 + 0.58 × 0.2 = 0.326, which
        // damps sudden jumps.
        samples.add(envelope);
        int maxSamples = getMaxSampleCount();
        // The limit is read again on every call, so a change in width shrinks the list the next
        // time a sample arrives.
        while (samples.size() > maxSamples) {
            samples.remove(0);
        }
        // Redraw at most every 120 ms
        long now = System.currentTimeMillis();
        // Samples are stored on every call; only the redraw is skipped when less than 120 ms have
        // passed since the last one.
        if (now - lastInvalidateTime > 120) {
            invalidate();
            lastInvalidateTime = now;
        }
    }

    public final void clearSamples() {
        samples.clear();
        invalidate();
    }

    private int getMaxSampleCount() {
        int width = getWidth();
        if (width <= 0) {
            // 28 is used before the view has been laid out.
            return 28;
        }
        int stepWidth = Math.max(1, dpToPx(10));
        // One point per 10 dp, clamped to 24 to 42: at density 3 a 1080 px width gives 1080 / 30 =
        // 36.
        return Math.max(24, Math.min(42, width / stepWidth));
    }

    /**
     * Traces the upper edge left to right and the lower edge right to left, then closes the path.
     * Both control points of each cubic share the segment's middle x, which gives a smooth S-curve
     * between neighbouring points. It shares wavePath with onDraw, so each use resets it first.
     */
    public final void drawWave(Canvas canvas, float[] localHeights, int sampleCount, float width, float centerY,
                          float halfAmplitude, float localBoost, float phase, int alpha) {
        wavePath.reset();
        int lastIndex = sampleCount - 1;
        float step = width / lastIndex;
        wavePath.moveTo(0f, centerY);
        for (int i = 0; i < lastIndex; i++) {
            float x1 = i * step;
            float x2 = (i + 1) * step;
            float midX = (x1 + x2) / 2f;
            float h1 = upperWaveOffset(localHeights[i], halfAmplitude, localBoost, phase, i, sampleCount);
            float h2 = upperWaveOffset(localHeights[i + 1], halfAmplitude, localBoost, phase, i + 1, sampleCount);
            wavePath.cubicTo(midX, centerY - h1, midX, centerY - h2, x2, centerY - h2);
        }
        for (int i = sampleCount - 1; i > 0; i--) {
            float x1 = i * step;
            float x2 = (i - 1) * step;
            float midX = (x1 + x2) / 2f;
            float h1 = lowerWaveOffset(localHeights[i], halfAmplitude, localBoost, phase, i, sampleCount);
            float h2 = lowerWaveOffset(localHeights[i - 1], halfAmplitude, localBoost, phase, i - 1, sampleCount);
            wavePath.cubicTo(midX, centerY + h1, midX, centerY + h2, x2, centerY + h2);
        }
        wavePath.close();
        fillPaint.setAlpha(alpha);
        canvas.drawPath(wavePath, fillPaint);
    }

    /**
     * The scale combines two sine terms and lies between 0.44 and 1.0. With height 0.5, half
     * amplitude 60 px, boost 1 and scale 0.72, the offset is 21.6 px above the centre line.
     */
    public static float upperWaveOffset(float height, float halfAmplitude, float localBoost, float phase, int index, int count) {
        float ratio = (float) index / Math.max(1, count - 1);
        double x = ratio * Math.PI;
        float envelope = (float) Math.sin(x * 7.2f + phase) * 0.20f + 0.72f;
        float jitter = (float) Math.sin(x * 15f + phase * 0.7f) * 0.08f;
        float scale = Math.max(0.38f, envelope + jitter);
        return height * halfAmplitude * localBoost * scale;
    }

    /**
     * Uses cosine with a different frequency and phase, so the lower edge does not mirror the
     * upper one; the scale lies between 0.41 and 0.91.
     */
    public static float lowerWaveOffset(float height, float halfAmplitude, float localBoost, float phase, int index, int count) {
        float ratio = (float) index / Math.max(1, count - 1);
        double x = ratio * Math.PI;
        float envelope = (float) Math.cos(x * 6.4f + phase * 1.15f) * 0.18f + 0.66f;
        float jitter = (float) Math.sin(x * 12.8f - phase) * 0.07f;
        float scale = Math.max(0.34f, envelope + jitter);
        return height * halfAmplitude * localBoost * scale;
    }

    public final int dpToPx(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
