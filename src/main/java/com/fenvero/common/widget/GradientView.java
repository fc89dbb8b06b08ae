/*
 * Draws a clickable shape filled with a horizontal start-to-end gradient, optionally outlined,
 * with an optional left icon and one line of text. The constructor reads colors, radii, sizes, the
 * icon and the text from styled attributes and measures the text once. onMeasure turns those
 * values into the width and height fields, which onDraw then uses for the gradient, the shape and
 * the text placement. With the press effect on, onTouchEvent swaps in pressed colors on down and
 * puts the saved normal colors back on up or cancel, redrawing each time.
 */
package com.fenvero.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.belnoro.engine.u5a61u9509u7aa6;

import com.velbedor.duck.R;

public class GradientView extends View {
    public final Context context;
    /**
     * Last measured size in pixels, set only in onMeasure; onDraw spans the gradient and the shape
     * across it.
     */
    public int width;
    public int height;
    /**
     * A nonzero strokeColor switches onDraw to outline (STROKE) style, and 0 leaves the shape
     * filled.
     */
    public int strokeColor;
    public int strokeWidth;
    public int startColor;
    public int endColor;
    public final Paint paint;
    public final Rect textBounds;
    /**
     * When true, touches swap in the press colors; when false, a touch only triggers a click when
     * the finger is lifted.
     */
    public boolean pressEffectEnabled = false;
    public int pressContentColor;
    public int pressStartColor;
    public int pressEndColor;
    /**
     * 0 draws the text left-aligned after the icon, and any other value centers it in the canvas.
     */
    public int textAlignMode;
    public Bitmap icon;
    public int iconWidth;
    public int iconHeight;
    public String text;
    /**
     * Used only by the rounded-rect branch of onDraw, which runs when all four per-corner radii
     * are 0.
     */
    public int cornerRadius;
    public int radiusTopLeft;
    public int radiusTopRight;
    public int radiusBottomRight;
    public int radiusBottomLeft;
    public int textSize;
    public int contentColor;
    public int contentMarginLeft;

    /**
     * Normal colors kept across a press so that up or cancel can restore them; they hold
     * meaningful values only after ACTION_DOWN.
     */
    public int savedStrokeColor;
    public int savedStartColor;
    public int savedEndColor;
    public int savedContentColor;

    /**
     * Created on the constructing thread's looper; it schedules pressRunnable while the finger
     * moves.
     */
    public final Handler handler = new Handler();

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Unset attributes fall back to the defaults given in each call, and the array is recycled
        // once every value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gradientViewAttrs);
        if (typedArray != null) {
            strokeColor = typedArray.getColor(20, 0);
            strokeWidth = typedArray.getColor(21, 1);

            startColor = typedArray.getColor(19, 0);
            int centerColor = typedArray.getColor(0, 0);
            endColor = typedArray.getColor(6, 0);

            pressEffectEnabled = typedArray.getBoolean(10, false);

            pressContentColor = typedArray.getColor(15, 0);
            pressStartColor = typedArray.getColor(14, 0);
            pressEndColor = typedArray.getColor(13, 0);

            textAlignMode = typedArray.getInteger(4, 0);

            int iconSrc = typedArray.getResourceId(7, 0);
            // If nothing is decoded the icon stays null, and the check below then zeroes its size.
            icon = BitmapFactory.decodeResource(getResources(), iconSrc);

            // Width comes from image_widget (index 9) and height from image_height (index 8).
            iconWidth = typedArray.getDimensionPixelSize(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            iconHeight = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            text = typedArray.getString(5);

            // The 5 dp default is converted to pixels, so at density 3 it becomes 15 px.
            cornerRadius = typedArray.getDimensionPixelSize(16, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

            radiusTopLeft = typedArray.getDimensionPixelSize(12, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            radiusTopRight = typedArray.getDimensionPixelSize(18, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            radiusBottomRight = typedArray.getDimensionPixelSize(17, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            radiusBottomLeft = typedArray.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            // The default of 16 sp is converted with the display metrics, so it follows the user's
            // font scale.
            textSize = typedArray.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            contentColor = typedArray.getColor(1, 0);
            contentMarginLeft = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            typedArray.recycle();
        }
        // A layout may leave the text to setText; getTextBounds below needs a non-null string.
        if (text == null) {
            text = "";
        }
        // Zeroing the size keeps a missing icon out of the measured width and out of the text's
        // left offset.
        if (icon == null) {
            iconWidth = 0;
            iconHeight = 0;
        }
        paint = new Paint();
        textBounds = new Rect();
        // The bounds are measured at the final text size so that onMeasure can size the view
        // before the first draw.
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    public String getText() {
        return text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // The gradient runs horizontally along the vertical middle, and CLAMP extends the edge
        // colors past either end.
        Shader gradient = new LinearGradient(0, height / 2, width, height / 2, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // With strokeColor 0, the FILL style left by the previous text step (or the paint's
        // default) stays in place, so the shape is filled instead of outlined.
        if (strokeColor != 0) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            // strokeWidth is treated as dp and rounded to pixels, e.g. 2 at density 2.75 gives
            // (int)(5.5 + 0.5) = 6.
            paint.setStrokeWidth((int) (strokeWidth * context.getResources().getDisplayMetrics().density + 0.5f));
        }
        int radiusTopLeftF = radiusTopLeft;
        int radiusTopRightF = radiusTopRight;
        int radiusBottomRightF = radiusBottomRight;
        int radiusBottomLeftF = radiusBottomLeft;
        // Any nonzero per-corner radius selects the path shape, and cornerRadius is then ignored.
        if (radiusTopLeftF != 0 || radiusTopRightF != 0 || radiusBottomRightF != 0 || radiusBottomLeftF != 0) {
            Path path = new Path();
            // Each corner is a quadratic curve whose control point sits on the true corner and
            // whose ends lie radius pixels along the two edges, e.g. radiusTopRight 10 on width
            // 200 runs from (190,0) to (200,10).
            path.moveTo(radiusTopLeftF, 0);
            path.lineTo(width - radiusTopRightF, 0);
            path.quadTo(width, 0, width, radiusTopRightF);
            path.lineTo(width, height - radiusBottomRightF);
            path.quadTo(width, height, width - radiusBottomRightF, height);
            path.lineTo(radiusBottomLeftF, height);
            path.quadTo(0, height, 0, height - radiusBottomLeftF);
            path.lineTo(0, radiusTopLeftF);
            path.quadTo(0, 0, radiusTopLeftF, 0);
            // Clipping before drawing keeps the icon and text drawn later inside the rounded
            // outline.
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
        } else {
            // The shape is pulled 2.5 px in from every side, which leaves room for part of a
            // stroke centered on its edge.
            RectF rect = new RectF(2.5f, 2.5f, width - 2.5f, height - 2.5f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        if (icon != null) {
            RectF rectF = new RectF();
            // The icon is scaled into an iconWidth by iconHeight box at the left padding and
            // centered vertically, e.g. height 48 and iconHeight 24 give top 12 and bottom 36.
            rectF.set(getPaddingLeft(), height / 2 - iconHeight / 2, iconWidth + getPaddingLeft(), height / 2 + iconHeight / 2);
            canvas.drawBitmap(icon, null, rectF, paint);
        }

        // The shared paint still holds the gradient shader and possibly the STROKE style from the
        // shape step, so they must be reset before drawing text.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(contentColor);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(false);
        if (textAlignMode == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Centers the span from font top to bottom: for height 48, top -20 and bottom 6 this
            // gives (48 - 6 - 20) / 2 + 20 = 31, leaving 11 px above and 11 px below.
            int baseline = (height - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // The text starts after the left padding, the icon and the extra margin, which matches
            // the width summed in onMeasure.
            canvas.drawText(text, getPaddingLeft() + iconWidth + contentMarginLeft, baseline, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // far enough to center the glyphs vertically.
            float baseline = canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, canvas.getWidth() / 2, (int) baseline, paint);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is called first, but the final size always comes from the setMeasuredDimension
        // call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        // In AT_MOST and UNSPECIFIED mode width comes from the content.
        if (measureMode == MeasureSpec.EXACTLY) {
            width = measureSize;
        } else {
            int textWidth = textBounds.width();
            // Content width, e.g. icon 24, text 80, padding 16 + 16 and margin 8 give 144.
            int w = iconWidth + textWidth;
            w += getPaddingLeft();
            w += getPaddingRight();
            w += contentMarginLeft;
            width = w;
        }
        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        measureSize = MeasureSpec.getSize(heightMeasureSpec);
        if (measureMode == MeasureSpec.EXACTLY) {
            height = measureSize;
        } else {
            // Height stacks the icon and text heights on top of the vertical padding, and an
            // AT_MOST limit caps only this sum.
            int h = getPaddingTop() + getPaddingBottom();
            h += iconHeight;
            h += textBounds.height();
            if (measureMode == MeasureSpec.AT_MOST) {
                h = Math.min(h, measureSize);
            }
            height = h;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (pressEffectEnabled) {
            if (action == MotionEvent.ACTION_DOWN) {
                // remember the normal colors and switch to the pressed ones
                savedStrokeColor = strokeColor;
                savedStartColor = startColor;
                savedEndColor = endColor;
                savedContentColor = contentColor;

                // A strokeColor of 0 makes onDraw fill the shape, so the pressed look is always
                // filled.
                strokeColor = 0;
                startColor = pressStartColor;
                endColor = pressEndColor;
                contentColor = pressContentColor;
                invalidate();
            } else if (action == MotionEvent.ACTION_UP) {
                // Simulate click
                performClick();
                // Restores the colors saved on down; removing pressRunnable first stops a pending
                // post from running after release.
                if (pressEffectEnabled) {
                    handler.removeCallbacks(pressRunnable);
                    strokeColor = savedStrokeColor;
                    startColor = savedStartColor;
                    endColor = savedEndColor;
                    contentColor = savedContentColor;
                    invalidate();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (pressEffectEnabled) {
                    handler.removeCallbacks(pressRunnable);
                    // Each move cancels the earlier post and re-posts pressRunnable 300 ms later,
                    // so at most one is pending, and it runs only once moves stop for 300 ms
                    // without an up or cancel.
                    handler.postDelayed(pressRunnable, 300);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled press restores the normal colors without a click.
                handler.removeCallbacks(pressRunnable);
                strokeColor = savedStrokeColor;
                startColor = savedStartColor;
                endColor = savedEndColor;
                contentColor = savedContentColor;
                invalidate();
            }
        } else {
            // Without the press effect a click fires when the finger is lifted.
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        // Returning true for every action keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Posted and removed through handler during the press effect; it is built with this view.
     */
    public final u5a61u9509u7aa6 pressRunnable = new u5a61u9509u7aa6(7, this);


    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    /**
     * One color is used for the outline and both gradient ends, so a nonzero value draws a
     * solid-colored outline.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.startColor = strokeColor;
        this.endColor = strokeColor;
        this.invalidate();
    }

    /**
     * Zeroing strokeColor makes onDraw fill the shape with a solid bgColor.
     */
    public void setBgColor(int bgColor) {
        this.strokeColor = 0;
        this.startColor = bgColor;
        this.endColor = bgColor;
        this.invalidate();
    }

    /**
     * Unlike the two setters above, this one and the next three only store the value, which shows
     * up on the next draw or layout.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setContentMarginLeft(int contentMarginLeft) {
        this.contentMarginLeft = contentMarginLeft;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    /**
     * Null or empty text is ignored and the old text stays; otherwise the bounds are re-measured
     * and a new layout is requested, because the measured width and height depend on them.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            paint.getTextBounds(text, 0, this.text.length(), textBounds);
            this.requestLayout();
            this.invalidate();
        }
    }
}
