/*
 * A View that paints a left-to-right gradient background, either a uniform rounded rectangle or a
 * shape with separate corner radii, plus an optional bitmap icon at the left and one line of text.
 * The constructor reads the gradientViewAttrs attributes and measures the text into textBounds.
 * onMeasure uses those bounds, the icon size and the padding to wrap content, and stores width and
 * height, which onDraw uses for all geometry. When pressEffect is on, touches swap in the pressed
 * colors on down and restore the saved ones on up or cancel. setText remeasures the text and asks
 * for a new layout.
 */
package com.my.mylib.view;

import android.annotation.SuppressLint;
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
import app.file.ChatPayloadParser;

import com.velbedor.duck.R;

public class GradientView extends View {
    public final Paint paint;
    public final Rect textBounds;

    /**
     * Written only by onMeasure; onDraw reads them, so nothing sized is drawn before the first
     * measure.
     */
    public int width, height;
    public String text;
    public int cornerRadius;
    public boolean pressEffect = false;

    /**
     * The saved colors hold the normal look during a press; the default colors are the pressed
     * look read from attributes 14, 13 and 15.
     */
    public int startColor, endColor, strokeColor, savedStartColor, savedEndColor, savedStrokeColor,
            defaultStartColor, defaultEndColor;

    /**
     * Bound to the looper of the thread that builds the view.
     */
    public final Handler handler = new Handler();
    /**
     * Re-posted on every move and removed on up or cancel.
     */
    public final u5a61u9509u7aa6 pressRunnable = new u5a61u9509u7aa6(8, this);

    public int iconWidth, iconHeight; //图标的大小
    public Bitmap icon; //图标
    public int topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
    //  控制文字位置，最大居中，最小左端
    public int textGravity;
    // 有图标时内容距离图标的边距
    public int contentMarginLeft;
    // 文字的大小，默认16
    public int textSize;
    // 文字颜色
    public int contentColor, savedContentColor, defaultContentColor;
    public final Context context;


    public String getText() {
        return text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // The gradient runs across the full width at mid height; CLAMP repeats the end colors
        // beyond the edges.
        paint.setShader(new LinearGradient(0, height / 2, width, height / 2, startColor, endColor, Shader.TileMode.CLAMP));
        if (strokeColor != 0) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(ChatPayloadParser.dpToPx(context, 1.0F));
        }

        // Any non-zero corner radius selects the path: it runs clockwise from the top edge, and
        // each corner is a quadratic curve using the corner point as control; with topRightRadius
        // 20 and width 200 it goes to (180,0) then curves to (200,20). The clip keeps the icon and
        // text inside the shape for the rest of this draw.
        if (topLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0 || bottomLeftRadius != 0) {
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(width - topRightRadius, 0);
            path.quadTo(width, 0, width, topRightRadius);
            path.lineTo(width, height - bottomRightRadius);
            path.quadTo(width, height, width - bottomRightRadius, height);
            path.lineTo(bottomLeftRadius, height);
            path.quadTo(0, height, 0, height - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);

            canvas.clipPath(path);
            canvas.drawPath(path, paint);
        } else {
            // Otherwise a uniform cornerRadius rectangle is drawn, inset 2.5 px on every side.
            RectF rect = new RectF(2.5f, 2.5f, width - 2.5f, height - 2.5f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        if (icon != null) {
            //  绘制图标
            RectF rectF = new RectF();
            // The icon is centred vertically after the left padding: height 100 and iconHeight 40
            // give top 30 and bottom 70. The null source rectangle scales the whole bitmap.
            rectF.set(getPaddingLeft(), height / 2 - iconHeight / 2,
                    getPaddingLeft() + iconWidth, height / 2 + iconHeight / 2);
            canvas.drawBitmap(icon, null, rectF, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(contentColor);
        paint.setTextSize(textSize);
        paint.setFakeBoldText(false);
        // textGravity 0 draws left-aligned after the icon and margin; any other value centres the
        // text.
        if (textGravity == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            //绘制一个文字前置在左边
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Centres the text box vertically: height 100, top -30 and bottom 8 give (100 - 8 -
            // 30) / 2 = 31, plus 30, so the baseline is 61.
            int dy = (height - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            canvas.drawText(text, iconWidth + contentMarginLeft + getPaddingLeft(), dy, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            //  计算baseline
            float distance = (paint.ascent() + paint.descent()) / 2;
            // The baseline uses the canvas height: ascent -28 and descent 7 give distance -10.5,
            // so height 100 gives 60.5, cut to 60 when drawn.
            float baseline = (canvas.getHeight() / 2 - distance);
            canvas.drawText(text, canvas.getWidth() / 2, (int) baseline, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //  定义宽高
        int w = width, h = height;
        //  当前布局目标的宽高
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthModel == MeasureSpec.EXACTLY) {
            w = widthSize;
        } else {
            // AT_MOST and UNSPECIFIED width wrap the content.
            //宽包裹
            w = textBounds.width();
            // For example, text width 120, icon 24, padding 16 on each side and margin 8 give 184;
            // AT_MOST is not capped here.
            w += iconWidth;
            w += getPaddingLeft();
            w += getPaddingRight();
            w += contentMarginLeft;
        }

        if (heightModel == MeasureSpec.EXACTLY) {
            h = heightSize;
        } else {
            // Padding, icon height and text height are summed, and AT_MOST caps the total at the
            // parent's limit.
            int contentHeight = getPaddingTop() + getPaddingBottom();
            contentHeight += iconHeight;
            contentHeight += textBounds.height();

            if (heightModel == MeasureSpec.AT_MOST) {
                //高包裹
                h = Math.min(contentHeight, heightSize);
            } else {
                h = contentHeight;
            }
        }
        // Stored for onDraw, which reads these fields rather than getWidth and getHeight.
        width = w;
        height = h;
        setMeasuredDimension(width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Both branches return true for every event, so the view receives the whole gesture.
        if (pressEffect) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN && pressEffect) {
                //保存初始颜色
                savedStrokeColor = strokeColor;
                savedStartColor = startColor;
                savedEndColor = endColor;
                savedContentColor = contentColor;
                //改变颜色
                strokeColor = 0;
                startColor = defaultStartColor;
                endColor = defaultEndColor;
                contentColor = defaultContentColor;
                invalidate();
            } else if (action == MotionEvent.ACTION_MOVE && pressEffect) {
                // Each move cancels and re-posts pressRunnable, so it runs only after 300 ms with
                // no further move and before any up or cancel removes it.
                handler.removeCallbacks(pressRunnable);
                handler.postDelayed(pressRunnable, 300);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                // A cancelled press restores the initial colors without a click.
                handler.removeCallbacks(pressRunnable);
                strokeColor = savedStrokeColor;
                startColor = savedStartColor;
                endColor = savedEndColor;
                contentColor = savedContentColor;
                invalidate();
            } else if (action == MotionEvent.ACTION_UP) {
                //点击响应
                performClick();
                if (pressEffect) {
                    //还原初始颜色
                    handler.removeCallbacks(pressRunnable);
                    strokeColor = savedStrokeColor;
                    startColor = savedStartColor;
                    endColor = savedEndColor;
                    contentColor = savedContentColor;
                    invalidate();
                }
            }
            return true;
        } else {
            //点击响应
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Without the press effect only the release matters, and it clicks.
                performClick();
            }
            return true;
        }
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Attributes are read by index; absent ones fall back to the given defaults (5 dp uniform
        // radius, 0 for the corner radii and icon sizes, 16 sp text).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gradientViewAttrs);
        if (typedArray != null) {
            strokeColor = typedArray.getColor(20, 0);
            startColor = typedArray.getColor(19, 0);
            typedArray.getColor(0, 0);
            endColor = typedArray.getColor(6, 0);

            cornerRadius = typedArray.getDimensionPixelSize(16, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            topLeftRadius = typedArray.getDimensionPixelSize(12, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            topRightRadius = typedArray.getDimensionPixelSize(18, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            bottomRightRadius = typedArray.getDimensionPixelSize(17, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            bottomLeftRadius = typedArray.getDimensionPixelSize(11, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            pressEffect = typedArray.getBoolean(10, false);

            defaultContentColor = typedArray.getColor(15, 0);
            defaultStartColor = typedArray.getColor(14, 0);
            defaultEndColor = typedArray.getColor(13, 0);

            textGravity = typedArray.getInteger(4, 0);

            icon = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(7, 0));

            iconWidth = typedArray.getDimensionPixelSize(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            iconHeight = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            // Without the text attribute this is null, which is turned into "" below.
            text = typedArray.getString(5);
            textSize = typedArray.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            contentMarginLeft = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            contentColor = typedArray.getColor(1, 0);

            typedArray.recycle();
        }
        // A layout may leave the text to setText; getTextBounds below needs a non-null string.
        if (text == null) {
            text = "";
        }
        // With no bitmap the icon sizes are zeroed, so measuring and text placement leave no icon
        // space.
        if (icon == null) {
            iconWidth = 0;
            iconHeight = 0;
        }

        //  处理内容
        paint = new Paint();
        textBounds = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    public void setText(String text) {
        // Null or empty text is ignored and the previous text stays; otherwise the bounds are
        // remeasured, then layout and redraw are requested.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            requestLayout();
            invalidate();
        }
    }

    /**
     * This setter and the other plain ones below do not call invalidate, so their change shows at
     * the next redraw.
     */
    public void setContentMarginLeft(int contentMarginLeft) {
        this.contentMarginLeft = contentMarginLeft;
    }

    public void setStartColor(int color) {
        this.startColor = color;
    }

    public void setEndColor(int color) {
        this.endColor = color;
    }

    public void setStrokeColor(int color) {
        // All three colors take the value, so the outline is drawn in one solid color.
        this.strokeColor = color;
        this.startColor = color;
        this.endColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        // Clearing the stroke makes onDraw fill the background with one solid color.
        this.strokeColor = 0;
        this.startColor = color;
        this.endColor = color;
        invalidate();
    }

    public void setContentColor(int color) {
        this.contentColor = color;
    }
}
