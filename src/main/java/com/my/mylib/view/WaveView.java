package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A scrolling waveform: one vertical line per sample in samples (amplitudes), lineSpacing px
 * apart, scaled to maxValue around a middle base line. The feeder adds samples and calls
 * invalidate at most every invalidateInterval ms.
 */
public class WaveView extends View {
    public final ArrayList<Short> samples = new ArrayList<>();
    public int maxValue = 100;
    /** When set, maxValue stays as given instead of growing with louder samples. */
    public boolean maxFixed;
    public int lineSpacing;
    public int viewWidth;
    public long lastInvalidateTime;
    public long invalidateInterval = 20L;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineSpacing = Math.max(1, (int) (3 * density));
        wavePaint.setColor(Color.parseColor("#4B64F0"));
        wavePaint.setStrokeWidth(Math.max(1f, density));
        basePaint.setColor(Color.LTGRAY);
        basePaint.setStrokeWidth(1f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        canvas.drawLine(0, mid, getWidth(), mid, basePaint);
        if (maxValue <= 0) return;
        for (int i = 0; i < samples.size(); i++) {
            Short s = samples.get(i);
            float half = (s == null ? 0 : Math.abs(s)) * mid / maxValue;
            if (half > mid) half = mid;
            float x = i * lineSpacing;
            canvas.drawLine(x, mid - half, x, mid + half, wavePaint);
        }
    }
}
