// Stand-in for SimpleRatingBar: a row of stars (5 by default) that the user taps or drags to
// rate in half-star steps; the listener is told each new rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private int numberOfStars = 5;
    private float rating;
    private u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 listener;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        border.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRatingBarChangeListener(u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float value) {
        float clamped = Math.max(0f, Math.min(numberOfStars, value));
        if (clamped != rating) {
            rating = clamped;
            invalidate();
            if (listener != null) {
                listener.鼾觛项塘灅荩钭蘸烞愯堣(rating);
            }
        }
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    public void setNumberOfStars(int count) {
        numberOfStars = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * numberOfStars, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = getWidth() / (float) numberOfStars;
            float raw = event.getX() / starWidth;
            setRating((float) Math.ceil(raw * 2) / 2f);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) numberOfStars;
        float h = getHeight();
        float r = Math.min(w, h) * 0.45f;
        for (int i = 0; i < numberOfStars; i++) {
            float cx = w * i + w / 2f;
            float cy = h / 2f;
            buildStar(cx, cy, r);
            float part = Math.max(0f, Math.min(1f, rating - i));
            if (part > 0f) {
                canvas.save();
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * part, h);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
            canvas.drawPath(star, border);
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy - (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
