/*
 * Draws three overlaid layers of 40 rounded bars, each bar mirrored above and below the vertical
 * centre. Every constructor calls initialize, which builds the layers with flat heights of 0.1.
 * onSizeChanged fits a horizontal mirrored gradient shader to the new width. onDraw reads each
 * layer's heights, rotated by its phase offset and scaled by view height and layer amplitude.
 * Detaching resets all heights to 0.1 and requests a redraw.
 */
package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Random;

public class WaveformView extends View {

    private static final int BARS = 40;
    /**
     * The sequence reads the same in both directions, so the gradient is symmetric across the
     * width.
     */
    public static final int[] GRADIENT_COLORS = new int[]{
            -16723482,
            -13078017,
            -10786823,
            -1357584,
            -10786823,
            -13078017,
            -16723482
    };

    public Paint paint;
    public ArrayList<WaveLayer> layers;

    public WaveformView(Context context) {
        super(context);
        initialize();
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public WaveformView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        new Random();
        layers = new ArrayList<>();
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // 初始化3个不同振幅、不同透明度的波形层
        for (int i = 0; i < 3; i++) {
            WaveLayer layer = new WaveLayer();
            layer.heights = new float[BARS];
            layer.targetHeights = new float[BARS];
            // 越靠前的层(i=0)振幅越大，越靠后的层越不透明
            layer.amplitude = 0.6f - 0.15f * i; 
            layer.alpha = 0.4f + 0.2f * i;
            // Offsets 0, 13 and 26 stay below BARS, so the index in onDraw wraps at most once.
            layer.phaseOffset = i * 13; // 错开各层的起始位置
            for (int j = 0; j < BARS; j++) {
                layer.heights[j] = 0.1f;
                layer.targetHeights[j] = 0.1f;
            }
            layers.add(layer);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 重置波形高度
        for (WaveLayer layer : layers) {
            for (int j = 0; j < BARS; j++) {
                layer.heights[j] = 0.1f;
                layer.targetHeights[j] = 0.1f;
            }
        }
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 横向镜像渐变
        Shader shader = new LinearGradient(0, 0, w, 0, GRADIENT_COLORS, null, Shader.TileMode.MIRROR);
        paint.setShader(shader);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        float centerY = height / 2f;
        float barWidth = width / (float) BARS;
        float maxBarHeight = height * 0.9f;

        for (int l = 0; l < layers.size(); l++) {
            WaveLayer layer = layers.get(l);
            // Later layers are painted over earlier ones, e.g. alpha 0.4 becomes 102.
            paint.setAlpha((int) (layer.alpha * 255));
            
            for (int i = 0; i < BARS; i++) {
                // 每层按各自的位移循环取高度
                int idx = (i + layer.phaseOffset) % BARS;
                float heightVal = layer.heights[idx];
                
                // The bar starts 1 unit in and is 2 units narrower than its slot, leaving a 2-unit
                // gap between neighbours.
                float x = i * barWidth + 1f;
                // barH is half the bar, e.g. height 100, value 0.1, amplitude 0.6 gives barH 5.4,
                // bar 10.8 tall.
                float barH = heightVal * maxBarHeight * layer.amplitude;
                canvas.drawRoundRect(x, centerY - barH, x + barWidth - 2f, centerY + barH, 3f, 3f, paint);
            }
        }
    }
}
