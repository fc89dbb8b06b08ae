/*
 * Draws a horizontal scale with evenly spaced labelled ticks and a round thumb that the user drags
 * along it, reporting the position as a progress value from 0 to 100. onMeasure sets the shared
 * geometry (track ends, vertical centre, tick positions) that onDraw, onTouchEvent and setProgress
 * all read. Because positions stays null until the first measure pass, the view must be measured
 * before it draws. Dragging clamps the thumb to the track and converts its offset to progress for
 * the listener.
 */
package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbedor.duck.R;

import app.file.ChatPayloadParser;

import java.util.ArrayList;

public class ScaleView extends View {
    public final Context context;
    public Paint linePaint, textPaint, circlePaint;
    /**
     * Pixel x of the thumb centre, always kept between minX and maxX once measured.
     */
    public int thumbX = 50;
    /**
     * Percent along the track; -1 means no progress has been set, so onMeasure centres the thumb.
     */
    public int progress = -1;

    /**
     * Vertical centre shared by the track, the ticks, the labels and the thumb.
     */
    public int centerY = 0;

    /**
     * Track ends in pixels, inset from the view edges by onMeasure.
     */
    public int minX = 0;
    public int maxX = 0;

    // 倍率显示
    public String[]               scaleLabels = {"0X", "0.5X", "1.0X", "10X", "20X"};
    public WaveUpdateListener     progressListener;
    public boolean                dragging;
    /**
     * Tick x positions, one per entry of scaleLabels and in the same order.
     */
    public ArrayList<Integer>     positions;

    public ScaleView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public int getProgress()
    {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // 横线
        canvas.drawLine(minX, centerY, maxX, centerY, linePaint);

        textPaint.setTextSize(ChatPayloadParser.dpToPx(getContext(), 14));
        // Each label gets a tick rising 20px above the track and text below it.
        for(int i=0;i<scaleLabels.length;i++) {
            int x = positions.get(i);
            canvas.drawLine(x, centerY, x, centerY - 20, linePaint); // 刻度线

            // Subtracting half the measured width centres the text under its tick.
            int wordWidth = (int) textPaint.measureText(scaleLabels[i]);
            canvas.drawText(scaleLabels[i], x - wordWidth / 2, centerY + ChatPayloadParser.dpToPx(getContext(), 28), textPaint);
        }

        circlePaint.setColor(Color.WHITE);
        circlePaint.setColor(context.getResources().getColor(R.color.color_ffffff));
        // The 30px white circle under the 20px coloured one shows as a white ring around the
        // thumb.
        canvas.drawCircle(thumbX, centerY, 30 , circlePaint);

        circlePaint.setColor(context.getResources().getColor(R.color.color_3f1bfc));
        canvas.drawCircle(thumbX, centerY, 20 , circlePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = 0;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(Integer.MAX_VALUE, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = Integer.MAX_VALUE;
                break;
        }

        // Every measure pass recomputes the track and puts the thumb where the progress lies on
        // it, at the centre while no progress is set, so a progress set before layout holds.
        thumbX = width / 2;
        // 60px is kept at each end so the 30px thumb circle stays inside the view.
        minX = 60;
        maxX = width - 60;
        // With width 1080 the track runs 60 to 1020; progress 50 gives 960 * 50 / 100 + 60 = 540.
        if (progress >= 0) thumbX = (maxX - minX) * progress / 100 + minX;
        positions = new ArrayList<>();
        for(int i=0;i<scaleLabels.length;i++)
        {
            // The step is divided before multiplying, so any remainder is lost: span 960 with five
            // labels gives 60, 300, 540, 780, 1020, but span 881 gives a last tick at 940 instead
            // of 941.
            positions.add(i, (maxX-minX)/(scaleLabels.length-1) * i + minX);
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightV = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightV = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                heightV = Math.min(Integer.MAX_VALUE, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                // Room for the track at the centre with its labels, 14dp text 28dp below it,
                // and as much again above.
                heightV = ChatPayloadParser.dpToPx(getContext(), 2 * (28 + 14));
                break;
        }
        // Half the height, so the track sits midway and the labels have room below it.
        centerY = heightV/2;
        setMeasuredDimension(width, heightV);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                int x = (int) event.getX();
                thumbX = x;
                // Clamping keeps the thumb on the track even when the finger moves past either
                // end.
                if (x >= maxX) {
                    thumbX = maxX;
                } else if (x <= minX){
                    thumbX = minX;
                }
                if (progressListener != null) {
                    // Converts back to percent: x 300 on a 60 to 1020 track gives 240 * 100 / 960
                    // = 25.
                    progress = (thumbX - minX)*100/(maxX-minX);
                    progressListener.onAlphaChanged(progress);
                }
                invalidate();
            return true;
            case MotionEvent.ACTION_UP:
                if (progressListener != null) {
                    progress = (thumbX - minX)*100/(maxX-minX);
                    progressListener.onWaveEnd();
                }
            return true;
        }

        return true;
    }

    /**
     * The stored progress is truncated to an int, but thumbX uses the full float: 33.7 on a 960px
     * track puts the thumb at 443 while progress reads 33.
     */
    public void setProgress(float progress) {
        this.progress = (int) progress;
        thumbX = (int)((maxX - minX) * progress/100 + minX);
        invalidate();
    }

    public void setProgressListener(WaveUpdateListener listener) {
        this.progressListener = listener;
    }

    /**
     * Labels are measured against positions built in onMeasure, so new labels request a new
     * measure pass before they are drawn.
     */
    public void setScaleStr(String[] scaleStr)//设置刻度的内容
    {
        this.scaleLabels = scaleStr;
        requestLayout();
    }

    /**
     * Every constructor calls this, so all three paints exist before any draw; all share one
     * colour except the thumb paint, which onDraw recolours.
     */
    public final void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.color_3f1bfc));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.color_3f1bfc));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(ChatPayloadParser.dpToPx(getContext(), 14));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(4);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }
}
