/*
 * Draws a horizontal trim selector over a fixed strip of 40 bars, with a start handle and an end
 * handle that the user drags to pick a sub-range of a clip of length totalDur. Handle positions
 * are kept as pixel edges, and each onDraw converts them to startTime and endTime, drawing each
 * time as a label beside its handle. When setLoad(true) is called, the next onDraw works the other
 * way, placing the handles from the stored times. Touch events move the handles by the finger's
 * delta and report the final range to the listener when the finger lifts.
 */
package com.my.mylib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import app.file.ChatPayloadParser;
import com.velbedor.duck.R;
import app.util2.MediaUtil;
import app.util3.SettingsStore;

public class WaveCutView extends View {

    /**
     * X of the previous touch event, so each move shifts a handle by the increment since the last
     * event rather than by the distance from the touch-down point.
     */
    public float lastTouchX;

    public int handleWidth;
    public RectF endHandleRect;
    public RectF startHandleRect;
    public boolean draggingEndHandle;
    public boolean draggingStartHandle;

    /**
     * Left and right pixel edges of the start handle; the right edge is the one converted to
     * startTime.
     */
    public float selectionStart;
    public float selectionEnd;
    /**
     * Left and right pixel edges of the end handle; the left edge is the one converted to endTime.
     */
    public float cutStart;
    public float cutEnd;

    public Bitmap startHandleBitmap;
    public Bitmap endHandleBitmap;

    public Paint bgPaint;

    public int viewWidth;
    public int viewHeight;
    /**
     * Vertical centre of the bars, and also a flag: zero means the bar geometry in onDraw has not
     * been computed yet.
     */
    public int barTop;

    public int[] barHeights;

    public Paint barPaint;

    public float tickWidth;
    public float tickGap;

    public TextPaint timePaint;
    public long totalDur;

    /**
     * Derived from the handle positions on every draw and read back from them when the view is
     * loaded; they use the same unit as totalDur.
     */
    public int startTime;
    public int endTime;

    /**
     * The listener receives startTime and endTime once per finger lift, as last computed by
     * onDraw.
     */
    public void setDragListener(SizeChangeListener cutRangeChangeListener) {
        cutRangeListener = cutRangeChangeListener;
    }

    public SizeChangeListener cutRangeListener;

    public boolean loaded = false;

    /**
     * Resetting barTop makes the next onDraw recompute the bar geometry, and the flag makes it
     * place the handles from startTime and endTime once.
     */
    public void setLoad(boolean b) {
        loaded = b;
        barTop = 0;
        invalidate();
    }

    public void setTotalDur(long dur){
        totalDur = dur;
        MediaUtil.formatMillis(totalDur);
    }

    public WaveCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRes();
    }

    public WaveCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRes();
    }

    public WaveCutView(Context context) {
        super(context);
        initRes();
    }

    /**
     * The eight heights repeat across the 40 bars, so bar i uses entry (i - 1) % 8.
     */
    public final void initRes() {
        //first init bars
        barHeights = new int[]{
                ChatPayloadParser.dipToPxSystem( 26),
                ChatPayloadParser.dipToPxSystem( 18),
                ChatPayloadParser.dipToPxSystem( 18),
                ChatPayloadParser.dipToPxSystem( 18),
                ChatPayloadParser.dipToPxSystem( 18),
                ChatPayloadParser.dipToPxSystem( 18),
                ChatPayloadParser.dipToPxSystem( 26),
                ChatPayloadParser.dipToPxSystem( 38)
        };

        barPaint = new Paint();

        timePaint = new TextPaint();
        timePaint.setTextSize(ChatPayloadParser.dipToPxSystem(12));
        timePaint.setColor(Color.parseColor("#666666"));//gray

        handleWidth = ChatPayloadParser.dipToPxSystem(17);
        // init seekbar handle
        startHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cut_left_round);
        endHandleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cut_right_round);

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#104196FF"));//blue
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Computed once, because viewWidth and viewHeight are only known after measuring; the
        // bottom 20dp is kept for the time labels.
        if (barTop == 0) {
            barTop = (viewHeight - ChatPayloadParser.dipToPxSystem(20)) / 2;

            // width of one of the 40 bars and the gap between bars
            int length = viewWidth - handleWidth * 2 - ChatPayloadParser.dipToPxSystem(12);
            // 40 matches the bar count; the same tickWidth * 40 span is used below to map pixels
            // to time.
            tickWidth = SettingsStore.divideToFloat(2, length + "", "40");
            tickGap = SettingsStore.divideToFloat(2, (tickWidth * 2) + "", "3");
        }

        if (loaded){
            // A zero or negative duration cannot be mapped to pixels, so both handles go to the
            // view edges.
            if (totalDur <= 0){
                selectionStart = 0;
                selectionEnd = handleWidth;
                cutStart = viewWidth - handleWidth;
                cutEnd = viewWidth;
            }else {
                float offset = ChatPayloadParser.dipToPxSystem(22);
                float totalLength = tickWidth * 40;

                if (startTime <= 0){
                    selectionStart = 0;
                    selectionEnd = handleWidth;
                } else {
                    // Time to pixels: with tickWidth * 40 = 800, totalDur = 60000 and a 66px
                    // offset, startTime 15000 gives selectionEnd = 15000 * 800 / 60000 + 66 = 266.
                    selectionEnd = startTime * totalLength / totalDur + offset;
                    selectionStart = selectionEnd - handleWidth;
                }
                // An end time at or past the full duration pins the end handle to the right edge
                // of the view instead of mapping it.
                if (endTime >= totalDur){
                    cutEnd = viewWidth;
                    cutStart = cutEnd - handleWidth;
                } else {
                    cutStart = endTime * totalLength / totalDur + offset;
                    cutEnd = cutStart + handleWidth;
                }
            }
            // Cleared so later draws keep the dragged positions instead of re-placing the handles
            // from the times.
            loaded = false;
        } else if (selectionStart == 0 && selectionEnd == 0 && cutStart == 0 && cutEnd == 0) {
            selectionStart = 0;
            selectionEnd = handleWidth;
            cutStart = viewWidth - handleWidth;
            cutEnd = viewWidth;
        }

        // bar------------------------------

        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(Color.parseColor("#303030"));
        barPaint.setStrokeWidth((int) TypedValue.applyDimension(1, 0.5f, Resources.getSystem().getDisplayMetrics()));

        // back line
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight - ChatPayloadParser.dipToPxSystem( 20);;
        canvas.drawRoundRect(rectF,ChatPayloadParser.dipToPxSystem(2),ChatPayloadParser.dipToPxSystem(2), bgPaint);

        barPaint = new Paint();

        // start line before bar
        if (selectionStart >= ChatPayloadParser.dipToPxSystem( 22)) {
            // gray color
            barPaint.setColor(Color.GRAY);
        } else {
            // blue
            barPaint.setColor(Color.parseColor("#4196FF"));
        }
        // A leading bar sits at the 22dp origin of the time axis; it turns grey once the start
        // handle's left edge reaches that origin.
        RectF instance = new RectF(ChatPayloadParser.dipToPxSystem( 22), barTop - ChatPayloadParser.dipToPxSystem( 19), ChatPayloadParser.dipToPxSystem( 22) + tickWidth - tickGap, ((float) barTop) + ChatPayloadParser.dipToPxSystem( 19));
        canvas.drawRoundRect(instance, (tickWidth - tickGap) / 2, (tickWidth - tickGap) / 2, barPaint);

        // bar draw
        for (int i = 1; i < 41; i++) {
            int position = (i - 1) % barHeights.length;
            float startX = (((float) i) * tickWidth) + ChatPayloadParser.dipToPxSystem( 22);
            // A bar is grey when it starts at or before the start handle's left edge, or at or
            // after the end handle's right edge; bars in between are blue.
            if (selectionStart >= startX || startX >= cutEnd) {
                barPaint.setColor(Color.GRAY);
                // top to bottom
                int startY = barTop - (barHeights[position] / 2);
                int stopY = barTop + (barHeights[position] / 2);
                RectF roundRect = new RectF(startX, startY, (tickWidth + startX) - tickGap, stopY);
                canvas.drawRoundRect(roundRect, startX / 2, startX / 2, barPaint);
            } else {
                barPaint.setColor(Color.parseColor("#4196FF"));
                // top to bottom
                int startY = barTop - (barHeights[position] / 2);
                int stopY = barTop + (barHeights[position] / 2);
                RectF roundRect = new RectF(startX, startY, (tickWidth + startX) - tickGap, stopY);
                canvas.drawRoundRect(roundRect, startX / 2, startX / 2, barPaint);
            }
        }

        // left time-------------------------
        float duration = (selectionEnd - ChatPayloadParser.dipToPxSystem(22)) * totalDur / (tickWidth * 40);

        String decimal_val = MediaUtil.formatMillis((long) duration);
        float decimal_bounds = timePaint.measureText(decimal_val);

        // A start handle whose right edge is left of the origin would give a negative time, so
        // both the value and the label are clamped to zero.
        if (selectionEnd < ChatPayloadParser.dipToPxSystem( 22)) {
            startTime = 0;
            decimal_bounds = timePaint.measureText("00:00");
            decimal_val = "00:00";
        } else {
            startTime = (int) duration;
        }

        // The label sits 4dp left of the handle's right edge, or at x = 0 if it would run off the
        // left side.
        if (selectionEnd - decimal_bounds - ChatPayloadParser.dipToPxSystem( 4) < 0) {
            canvas.drawText(decimal_val, 0, viewHeight - ChatPayloadParser.dipToPxSystem( 5), timePaint);
        } else {
            canvas.drawText(decimal_val, selectionEnd - decimal_bounds - ChatPayloadParser.dipToPxSystem( 4), viewHeight - ChatPayloadParser.dipToPxSystem( 5), timePaint);
        }

        // right time-------------------------

        float duration1 = (cutStart - ChatPayloadParser.dipToPxSystem(22)) * totalDur / (tickWidth * 40);

        String decimal_val1 = MediaUtil.formatMillis((long) duration1);
        float decimal_bounds1 = timePaint.measureText(decimal_val1);

        // Past the end of the bar span, the end time snaps to the full duration rather than using
        // the mapped value.
        if (cutStart > ChatPayloadParser.dipToPxSystem( 22)+(tickWidth * 40)) {
            decimal_val1 = MediaUtil.formatMillis(totalDur);
            decimal_bounds1 = timePaint.measureText(decimal_val1);
            endTime = (int) totalDur;
        } else {
            endTime = (int) duration1;
        }

        // The label sits 4dp right of the handle's left edge, or is right-aligned to the view if
        // it would overflow.
        if (cutStart + ChatPayloadParser.dipToPxSystem( 4) + decimal_bounds1 > ((float) viewWidth)) {
            canvas.drawText(decimal_val1, ((float) viewWidth) - decimal_bounds1, viewHeight - ChatPayloadParser.dipToPxSystem( 5), timePaint);
        } else {
            canvas.drawText(decimal_val1, cutStart + ChatPayloadParser.dipToPxSystem( 4), viewHeight - ChatPayloadParser.dipToPxSystem( 5), timePaint);
        }

        // handle-------------------------

        barPaint.setColor(Color.WHITE);

        // The rectangles are rebuilt on every draw because onTouchEvent hit-tests against them and
        // moves the handles relative to them.
        startHandleRect = new RectF();
        startHandleRect.set(selectionStart, 0, selectionEnd, viewHeight - ChatPayloadParser.dipToPxSystem( 20));
        canvas.drawBitmap(startHandleBitmap, null, startHandleRect, barPaint);

        endHandleRect = new RectF();
        endHandleRect.set(cutStart, 0, cutEnd, viewHeight - ChatPayloadParser.dipToPxSystem( 20));
        canvas.drawBitmap(endHandleBitmap, null, endHandleRect, barPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only exact sizes are taken; in any other mode the previous values are kept, which are
        // zero before the first exact measure.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSpecSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN: a handle is grabbed if the touch falls within one handleWidth of either
            // side of it, and both flags can be set when the handles are close.
            case 0:
                // check whether the touch is on one of the handles
                lastTouchX = event.getX();
                if (lastTouchX > startHandleRect.left - ((float) handleWidth) && lastTouchX < ((float) handleWidth) + startHandleRect.right) {
                    draggingStartHandle = true;
                }
                if (lastTouchX > endHandleRect.left - ((float) handleWidth) && lastTouchX < ((float) handleWidth) + endHandleRect.right) {
                    draggingEndHandle = true;
                }
                // keep the parent from intercepting the drag
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // ACTION_UP reports the times from the last draw, then releases both handles and lets
            // the parent intercept again.
            case 1:
                // report cut range
                if (cutRangeListener != null) {
                    cutRangeListener.onSizeChanged(startTime , endTime);
                }
                draggingStartHandle = false;
                draggingEndHandle = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // ACTION_MOVE: if both flags are set, only the start handle moves, because of the
            // else-if.
            case 2:

                float f = event.getX() - lastTouchX;

                if (draggingStartHandle) {
                    selectionStart = startHandleRect.left + f;
                    selectionEnd = startHandleRect.right + f;
                    // The start handle is clamped at the left edge, keeping its width.
                    if (selectionStart < 0.0f) {
                        selectionStart = 0.0f;
                        selectionEnd = handleWidth;
                    }

                    // The start handle's right edge may not come within 2 * tickGap of the end
                    // handle; when it does, it is pushed back to 3 * tickGap away.
                    if (selectionEnd > cutStart - (tickGap * 2)) {
                        selectionEnd = cutStart - (tickGap * 3);
                        selectionStart = selectionEnd - handleWidth;
                    }
                    invalidate();
                } else if (draggingEndHandle) {
                    cutStart = endHandleRect.left + f;
                    cutEnd = endHandleRect.right + f;
                    // The end handle is clamped at the right edge, and kept at least 2 * tickGap
                    // to the right of the start handle in the same way.
                    if (cutEnd > ((float) viewWidth)) {
                        cutEnd = viewWidth;
                        cutStart = cutEnd - handleWidth;
                    }

                    if (cutStart < selectionEnd + (tickGap * 2)) {
                        cutStart = selectionEnd + (tickGap * 3);
                        cutEnd = cutStart + handleWidth;
                    }
                    invalidate();
                }
                // Updated after the move so that the next event's delta is measured from this
                // position.
                lastTouchX = event.getX();
                break;
        }
        return true;
    }

}
