/*
 * Paints a near-black background over the whole view, then a horizontal blue-to-teal gradient
 * across its top 288 dp that fades out downwards. The fade comes from drawing the colour gradient
 * into an offscreen layer and masking that layer with a vertical alpha gradient. Only the layer's
 * alpha is cut before it is blended onto the base colour.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class TtsResultBackgroundView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Taken once at construction to turn the 288 dp band into pixels; at density 3 the band is 864
     * px tall.
     */
    public final float density = getResources().getDisplayMetrics().density;

    public TtsResultBackgroundView(Context context) {
        this(context, null);
    }

    public TtsResultBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TtsResultBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Puts the whole view on a software layer, so the saveLayer and DST_IN blending in onDraw
        // run on the CPU.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(14, 15, 19));

        int width = getWidth();
        // With no width there is nothing for the horizontal gradient to span, so only the base
        // colour is drawn.
        if (width <= 0) {
            return;
        }

        float gradientHeight = 288f * density;
        int[] colors = new int[]{
                Color.rgb(31, 38, 70), Color.rgb(32, 39, 71), Color.rgb(32, 39, 70),
                Color.rgb(28, 36, 66), Color.rgb(23, 32, 53), Color.rgb(16, 23, 36),
                Color.rgb(11, 19, 23), Color.rgb(9, 17, 21), Color.rgb(12, 20, 27)
        };
        // Nine evenly spaced stops, one for each colour; both arrays must keep the same length.
        float[] positions = new float[]{0f, 0.125f, 0.25f, 0.375f, 0.5f, 0.625f, 0.75f, 0.875f, 1f};
        LinearGradient gradientShader = new LinearGradient(0f, 0f, width, 0f, colors, positions, Shader.TileMode.CLAMP);
        // Alpha is full at the top, then 209, 166 and 150 out of 255 at 44.4%, 66.7% and 83.3%,
        // and zero from 86.8% down. At density 1 the rows below about 250 px are fully hidden.
        LinearGradient maskShader = new LinearGradient(
                0f,
                0f,
                0f,
                gradientHeight,
                new int[]{Color.WHITE, Color.argb(209, 255, 255, 255), Color.argb(166, 255, 255, 255), Color.argb(150, 255, 255, 255), Color.TRANSPARENT, Color.TRANSPARENT},
                new float[]{0f, 0.444f, 0.667f, 0.833f, 0.868f, 1f},
                Shader.TileMode.CLAMP
        );
        // The layer is bounded to the band, so the mask only touches the gradient and never the
        // base colour already drawn.
        int saveCount = canvas.saveLayer(0f, 0f, width, gradientHeight, null);
        paint.setXfermode(null);
        paint.setShader(gradientShader);
        canvas.drawRect(0f, 0f, width, gradientHeight, paint);
        paint.setShader(maskShader);
        // DST_IN keeps the layer's colours and scales them by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0f, 0f, width, gradientHeight, paint);
        paint.setShader(null);
        // The paint is a field reused every frame, so its shader and mode are cleared before the
        // next draw.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

}
