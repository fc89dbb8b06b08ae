/*
 * Fills the view with a vertical gradient from light blue to white, clipped to a shape whose top
 * corners are rounded by 20 dp and whose bottom corners are square. The path and rect are fields
 * rebuilt on every draw from the current size.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class TtsResultSuccessGradientView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final float density = getResources().getDisplayMetrics().density;

    public TtsResultSuccessGradientView(Context context) {
        this(context, null);
    }

    public TtsResultSuccessGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TtsResultSuccessGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 20f * density;
        rect.set(0f, 0f, getWidth(), getHeight());
        path.reset();
        // Radii come in x,y pairs per corner, clockwise from top-left, so only the top-left and
        // top-right corners are rounded.
        path.addRoundRect(
                rect,
                new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f},
                Path.Direction.CW
        );

        // Save and restore undo the clip, so later drawing on this canvas is not cut to the
        // rounded shape.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        // The colour reaches white at 65.38% of the height and stays white below it; on a 260 px
        // view, white starts at 170 px.
        fillPaint.setShader(new LinearGradient(
                0f,
                0f,
                0f,
                getHeight(),
                new int[]{Color.rgb(208, 234, 255), Color.WHITE, Color.WHITE},
                new float[]{0f, 0.653846f, 1f},
                Shader.TileMode.CLAMP
        ));
        canvas.drawRect(rect, fillPaint);
        // Cleared so that the gradient built for this size is not kept on the reused paint.
        fillPaint.setShader(null);
        canvas.restoreToCount(saveCount);
    }

}
