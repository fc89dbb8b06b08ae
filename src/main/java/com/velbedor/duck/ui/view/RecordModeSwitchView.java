/*
 * Draws two centred text labels 50 dp either side of the middle, paints the selected one white and
 * the other grey, and puts a small filled triangle under the selected label. Touch input drives
 * it: a press cancels any running animation and records where it started, moves turn the
 * horizontal drag into a progress value, and release picks a mode by which half of the view the
 * finger was lifted on. The choice then goes through setSelectedMode, which is also the public way
 * to change mode. That method stores the mode, snaps or animates progress, and tells the listener
 * only when the mode actually changed.
 */
package com.velbedor.duck.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import app.record.OnModeChangeListener;

import animation.AnimationUpdateListener;

/**
 * Two-option switch: mode 0 records from the microphone, mode 1 records the phone's internal audio.
 */
public class RecordModeSwitchView extends View {
    /**
     * Grey for the label of the mode that is not selected; the selected label is drawn white, and
     * selectedColor only fills the indicator triangle.
     */
    public static final int unselectedColor = Color.parseColor("#555766");
    public static final int selectedColor = Color.parseColor("#7082FF");

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path indicatorPath = new Path();

    public OnModeChangeListener modeChangeListener;
    public ValueAnimator animator;
    /**
     * Holds only 0 or 1, because setSelectedMode maps every other value to 0.
     */
    public int selectedMode;
    /**
     * Kept between 0 and 1, where 0 is mode 0 and 1 is mode 1; drags and the ValueAnimator move
     * it, and startProgress keeps its value from the moment of the press.
     */
    public float progress;
    public float startProgress;
    public float touchDownX;
    /**
     * Becomes true once the finger has moved more than 4 dp from the press point, and stays true
     * until the next press.
     */
    public boolean dragged;

    public RecordModeSwitchView(Context context) {
        this(context, null);
    }

    public RecordModeSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordModeSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, so the 16 dp size is converted through the display
        // density.
        textPaint.setTextSize(dpToPx(16));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(selectedColor);
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float leftCenterX = width / 2f - dpToPx(50);
        float rightCenterX = width / 2f + dpToPx(50);
        float centerY = height / 2f;
        // Subtracting half of descent plus ascent moves the baseline so the glyphs are centred on
        // centerY; with ascent -15 and descent 4 the baseline lands 5.5 px below centre, and then
        // it is raised by 5 dp.
        float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2f - dpToPx(5);

        if (selectedMode == 0) {
            textPaint.setColor(Color.WHITE);
        } else {
            textPaint.setColor(unselectedColor);
        }
        canvas.drawText("麦克风", leftCenterX, textY, textPaint);

        if (selectedMode == 1) {
            textPaint.setColor(Color.WHITE);
        } else {
            textPaint.setColor(unselectedColor);
        }
        canvas.drawText("手机内录", rightCenterX, textY, textPaint);

        // The triangle's base sits 1 dp above the bottom edge and is 12 dp wide, its tip 8 dp
        // higher, under whichever label is selected.
        float indicatorX = selectedMode == 0 ? leftCenterX : rightCenterX;
        float indicatorY = getHeight() - dpToPx(1);
        float tipY = indicatorY - dpToPx(8);
        float halfWidth = dpToPx(6);
        indicatorPath.reset();
        indicatorPath.moveTo(indicatorX, tipY);
        indicatorPath.lineTo(indicatorX - halfWidth, indicatorY);
        indicatorPath.lineTo(indicatorX + halfWidth, indicatorY);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, indicatorPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // Cancelled so a running animation does not keep overwriting progress while
                    // the finger moves it.
                    animator.cancel();
                    animator = null;
                }
                touchDownX = event.getX();
                startProgress = progress;
                dragged = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture; the flag is cleared
                    // again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - touchDownX;
                dragged |= Math.abs(deltaX) > dpToPx(4);
                // A full 100 dp drag covers the whole range: from startProgress 0, a 50 dp drag
                // right gives 0.5, and 150 dp is clamped to 1.
                progress = Math.max(0, Math.min(1, startProgress + (deltaX / dpToPx(100))));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The new mode comes from the release position, not from progress: lifting at or
                // right of the middle picks 1, and left of it picks 0.
                setSelectedMode(event.getX() >= getWidth() / 2f ? 1 : 0, true);
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public final boolean performClick() {
        // The super call runs any click listener and accessibility handling; true is returned in
        // every case.
        super.performClick();
        return true;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        this.modeChangeListener = listener;
    }

    public final void setSelectedMode(int mode, boolean animated) {
        // Any value other than 1, such as 2 or -1, becomes mode 0.
        int targetMode = mode == 1 ? 1 : 0;
        // Compared before selectedMode is overwritten, so the listener hears only real changes and
        // repeated calls with the same mode stay silent.
        boolean changed = selectedMode != targetMode;
        selectedMode = targetMode;

        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        float target = targetMode == 1 ? 1f : 0f;
        if (!animated) {
            progress = target;
            invalidate();
            if (changed && modeChangeListener != null) {
                modeChangeListener.onModeSelected(targetMode);
            }
            return;
        }

        // Animates from the current progress, which may be part-way after a drag, to the target
        // over 180 ms, slowing toward the end.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(180);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimationUpdateListener(10, this));
        animator.start();
        // The listener is told right after the animation starts, not when it ends.
        if (changed && modeChangeListener != null) {
            modeChangeListener.onModeSelected(targetMode);
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values; at density 2.75, 6 dp gives 16.5
        // + 0.5, which truncates to 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
