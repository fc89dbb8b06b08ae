/*
 * Draws a button-like view: a left-to-right gradient shape, either with four separately rounded
 * corners or with one uniform radius and an optional outline, then an optional icon at the left
 * padding and one line of text. Attributes read once in the constructor set the colors, sizes and
 * radii. onMeasure stores the size in viewWidth and viewHeight, and onDraw shapes and centers
 * everything from them. With press feedback on, onTouchEvent swaps the pressed colors in on down
 * and restores the saved ones on up or cancel, redrawing each time.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.belnoro.engine.TaskRunner;

import com.velbedor.duck.R;

public class GradientView extends View {

    public int strokeColor;
    public int startColor;
    public int endColor;
    public boolean pressFeedback = false;
    public int pressedStartColor;
    public int pressedEndColor;
    public int pressedContentColor;
    /**
     * Hold the normal colors while the pressed ones show; they are meaningful only between a down
     * and the following up or cancel.
     */
    public int savedStrokeColor;
    public int savedStartColor;
    public int savedEndColor;
    public int savedContentColor;
    public int textGravity;
    public Bitmap icon;
    public final Paint paint;
    /**
     * Measured at construction and in setText; onMeasure sizes wrap-content dimensions from it.
     */
    public final Rect textBounds;
    public int iconWidth;
    public int iconHeight;
    public String text;
    public int textSize;
    public int contentColor;
    /**
     * Set by onMeasure and read by onDraw for the gradient span, the outline and vertical
     * centering.
     */
    public int viewWidth;
    public int viewHeight;

    public int cornerRadius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;
    public final Context context;
    public final Handler handler = new Handler();
    /**
     * Posted with a delay during moves and removed on up or cancel.
     */
    public final TaskRunner pendingTask = new TaskRunner(25, this);
    public int contentMarginLeft;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gradientViewAttrs);
        if (typedArray != null) {
            strokeColor = typedArray.getColor(20, Color.TRANSPARENT);
            startColor = typedArray.getColor(19, Color.TRANSPARENT);
            typedArray.getColor(0, Color.TRANSPARENT);
            endColor = typedArray.getColor(6, Color.TRANSPARENT);
            pressFeedback = typedArray.getBoolean(10, false);
            pressedContentColor = typedArray.getColor(15, Color.TRANSPARENT);
            pressedStartColor = typedArray.getColor(14, Color.TRANSPARENT);
            pressedEndColor = typedArray.getColor(13, Color.TRANSPARENT);
            textGravity = typedArray.getInteger(4, 0);
            // If no icon resource is given or it cannot be decoded, icon stays null and the check
            // below zeroes the icon size.
            icon = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(7, 0));
            // Icon width comes from image_widget (index 9) and height from image_height (index 8).
            iconWidth = typedArray.getDimensionPixelSize(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            iconHeight = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            text = typedArray.getString(5);

            // Only the uniform radius has a nonzero default (5 dp); the four corner radii default
            // to 0, so the round rect is drawn unless a corner is set.
            cornerRadius = typedArray.getDimensionPixelSize(16, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()));
            topLeftRadius = typedArray.getDimensionPixelSize(12, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            topRightRadius = typedArray.getDimensionPixelSize(18, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            bottomRightRadius = typedArray.getDimensionPixelSize(17, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            bottomLeftRadius = typedArray.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));

            // Defaults to 16 sp, so it follows the user's font scale.
            textSize = typedArray.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics()));
            contentMarginLeft = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
            contentColor = typedArray.getColor(1, Color.TRANSPARENT);
            typedArray.recycle();
        }
        // A null text would make getTextBounds below fail, so it becomes empty.
        if (text == null) {
            text = "";
        }
        // Keeps measuring and the text's x offset from reserving space for an absent icon.
        if (icon == null) {
            iconWidth = 0;
            iconHeight = 0;
        }
        paint = new Paint();
        textBounds = new Rect();
        // Bounds are measured at the same size onDraw uses, since onMeasure sizes the view from
        // them.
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
        // The gradient runs horizontally along the vertical middle; CLAMP extends the end colors
        // past the span.
        paint.setShader(new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, startColor, endColor, Shader.TileMode.CLAMP));
        // A transparent stroke color means no outline, and the paint keeps its style, which is
        // FILL after any earlier draw.
        if (strokeColor != Color.TRANSPARENT) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(metrics);
            final float scale = 1.0f * metrics.density;
            // One dp rounded to whole pixels: density 1.5 gives (int)(1.5 + 0.5) = 2 px, density 3
            // gives 3 px.
            paint.setStrokeWidth((int) (1 * scale + 0.5f));
        }
        // Any nonzero corner radius switches to the path, where each corner has its own radius and
        // cornerRadius is ignored.
        if (bottomLeftRadius != 0 || topLeftRadius != 0 || bottomRightRadius != 0 || topRightRadius != 0) {
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            // Each corner is a quadratic curve with its control point at the corner itself,
            // joining the straight edges that stop one radius short of it.
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            // Clipping before drawing keeps the icon and text drawn afterward within the outline.
            canvas.clipPath(path);
            canvas.drawPath(path, paint);
        } else {
            // Uniform case: a round rect inset by 2.5 px on every side, with cornerRadius as both
            // x and y radius.
            RectF rectF = new RectF(2.5f, 2.5f, viewWidth - 2.5f, viewHeight - 2.5f);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
        if (icon != null) {
            RectF iconRectF = new RectF();
            // The bitmap is scaled into iconWidth by iconHeight at the left padding, centered
            // vertically; integer halving can shift it by a pixel for odd sizes.
            iconRectF.set(getPaddingLeft(), viewHeight / 2 - iconHeight / 2, getPaddingLeft() + iconWidth, viewHeight / 2 + iconHeight / 2);
            canvas.drawBitmap(icon, null, iconRectF, paint);
        }
        // The shape's shader and style are still on the shared paint, so they are reset before the
        // text is drawn in the solid content color.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(contentColor);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(false);
        if (!TextUtils.isEmpty(text)) {
            // Gravity 0 places the text after the icon and margin; any other value centers it
            // horizontally.
            if (textGravity == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                // Centers the text box vertically: with viewHeight 100, top -30 and bottom 8, the
                // baseline is (100 - 8 - 30) / 2 + 30 = 61, leaving 31 px above the box and 31
                // below.
                int baseLine = (viewHeight - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
                canvas.drawText(text, iconWidth + contentMarginLeft + getPaddingLeft(), baseLine, paint);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
                float fontHeight = paint.descent() + paint.ascent();
                // ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down: height 100, ascent -30 and descent 8 give 50 + 11 = 61.
                int baseLine = (int) (canvas.getHeight() / 2 - fontHeight / 2);
                canvas.drawText(text, canvas.getWidth() / 2, baseLine, paint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        {
            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            int specSize = MeasureSpec.getSize(widthMeasureSpec);
            // AT_MOST and UNSPECIFIED both take the content width, text plus icon plus paddings
            // plus margin, e.g. 80 + 24 + 8 + 8 + 4 = 124, with no cap at the spec size.
            switch (specMode) {
                case MeasureSpec.EXACTLY:
                    viewWidth = specSize;
                    break;
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED:
                    viewWidth = textBounds.width() + iconWidth + getPaddingLeft() + getPaddingRight() + contentMarginLeft;
                    break;
            }
        }
        {
            int specMode = MeasureSpec.getMode(heightMeasureSpec);
            int specSize = MeasureSpec.getSize(heightMeasureSpec);
            switch (specMode) {
                case MeasureSpec.EXACTLY:
                    viewHeight = specSize;
                    break;
                case MeasureSpec.AT_MOST:
                    // The content height stacks the text and icon heights plus vertical padding,
                    // capped at the offered size here and uncapped under UNSPECIFIED.
                    viewHeight = Math.min(textBounds.height() + getPaddingTop() + getPaddingBottom() + iconHeight, specSize);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    viewHeight = textBounds.height() + getPaddingTop() + getPaddingBottom() + iconHeight;
                    break;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Without press feedback the gesture is consumed and a click fires only when the finger
        // lifts.
        if (!pressFeedback) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!pressFeedback) {
                    break;
                }
                // The current colors are saved so up or cancel can restore them; the outline is
                // cleared while pressed.
                savedStrokeColor = strokeColor;
                savedStartColor = startColor;
                savedEndColor = endColor;
                savedContentColor = contentColor;
                strokeColor = Color.TRANSPARENT;
                startColor = pressedStartColor;
                endColor = pressedEndColor;
                contentColor = pressedContentColor;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressFeedback) {

                    // Each move removes any pending post and posts pendingTask again, so it runs
                    // only after 300 ms without further moves, and up or cancel drop it.
                    handler.removeCallbacks(pendingTask);
                    handler.postDelayed(pendingTask, 300);
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                // falls through: a lifted finger restores the saved colors as a cancelled press
                // does, which gets no click
            case MotionEvent.ACTION_CANCEL:
                if (pressFeedback) {

                    handler.removeCallbacks(pendingTask);
                    strokeColor = savedStrokeColor;
                    startColor = savedStartColor;
                    endColor = savedEndColor;
                    contentColor = savedContentColor;
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    /**
     * Equal start and end colors give a solid fill; the outline is removed.
     */
    public void setBgColor(int bgColor) {
        strokeColor = Color.TRANSPARENT;
        startColor = bgColor;
        endColor = bgColor;
        invalidate();
    }

    /**
     * Stored without invalidate; the new value shows on the next redraw, as with the margin and
     * gradient-end setters below.
     */
    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setContentMarginLeft(int contentMarginLeft) {
        this.contentMarginLeft = contentMarginLeft;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;

    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;

    }

    /**
     * The outline and both gradient ends take the same color, so the shape is one solid color with
     * a matching stroke.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.startColor = strokeColor;
        this.endColor = strokeColor;
        invalidate();
    }

    public void setText(String text) {
        // Null or empty text is ignored and the previous text kept.
        if (TextUtils.isEmpty(text)) return;
        this.text = text;
        // Bounds are remeasured at the paint's current text size, then layout is requested because
        // wrap-content size depends on them.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        requestLayout();
        invalidate();
    }
}
