package com.my.mylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate loading wheel: a bar of barLength degrees turning round a faint rim at
 * spinSpeed degrees per second.
 */
public class ProgressWheel extends View {
    public int barWidth = 4;
    public int rimWidth = 4;
    public int barColor = 0xFF679DFF;
    public int rimColor = 0x00FFFFFF;
    public float spinSpeed = 230.0f;
    public float barLength = 60f;
    public float progress = 0.0f;
    public boolean spinning = true;
    public long lastTimeAnimated = 0;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF circleBounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        if (!spinning) invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circleBounds.set(left + barWidth, top + barWidth, left + size - barWidth, top + size - barWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            long delta = lastTimeAnimated == 0 ? 0 : now - lastTimeAnimated;
            lastTimeAnimated = now;
            progress = (progress + delta * spinSpeed / 1000f) % 360f;
            canvas.drawArc(circleBounds, progress - 90, barLength, false, barPaint);
            invalidate();
        } else {
            canvas.drawArc(circleBounds, -90, progress, false, barPaint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        WheelSavedState state = new WheelSavedState(super.onSaveInstanceState());
        state.progress = progress;
        state.spinning = spinning;
        state.barWidth = barWidth;
        state.barColor = barColor;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof WheelSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        WheelSavedState ss = (WheelSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        progress = ss.progress;
        spinning = ss.spinning;
        barWidth = ss.barWidth;
        barColor = ss.barColor;
        invalidate();
    }

    public static class WheelSavedState extends BaseSavedState {
        public static final Creator<WheelSavedState> CREATOR = new WheelSavedStateCreator();
        public float progress;
        public boolean spinning;
        public int barWidth;
        public int barColor;

        public WheelSavedState(Parcelable superState) {
            super(superState);
        }

        public WheelSavedState(Parcel in) {
            super(in);
            progress = in.readFloat();
            spinning = in.readByte() != 0;
            barWidth = in.readInt();
            barColor = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
            out.writeByte((byte) (spinning ? 1 : 0));
            out.writeInt(barWidth);
            out.writeInt(barColor);
        }
    }
}
