/*
 * An EditText that shows a close icon at its right edge while it holds text, and clears the text
 * when a touch is released over that edge. Each constructor calls initClearIcon, which loads the
 * drawable and registers a text watcher. onMeasure picks the size, stores the height and re-runs
 * updateClearIcon, which sizes the icon from that height. onTouchEvent reads clearIcon, so it
 * relies on a constructor having run initClearIcon.
 */
package com.my.mylib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.velbedor.duck.R;

public class ClearEditText extends AppCompatEditText {

    /**
     * Last height chosen in onMeasure; updateClearIcon sizes the icon from it, so it is 0 until
     * the first measure.
     */
    public int height;
    public Drawable clearIcon;
    public static final int defaultColor = 0;

    public ClearEditText(Context context) {
        super(context);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int defaultWidth = widthSize;
        int defaultHeight = heightSize;

        // EXACTLY keeps the parent's size; AT_MOST caps a 100 px default at the limit (limit 80
        // gives 80, limit 300 gives 100); UNSPECIFIED gives 100.
        if(widthModel != MeasureSpec.EXACTLY) {
            if(widthModel == MeasureSpec.AT_MOST) {
                defaultWidth = Math.min(100, widthSize);
            } else {
                defaultWidth = 100;
            }
        }

        if(heightModel != MeasureSpec.EXACTLY) {
            if(heightModel == MeasureSpec.AT_MOST) {
                defaultHeight = Math.min(100, heightSize);
            } else {
                defaultHeight = 100;
            }
        }

        height = defaultHeight;
        // Right padding is a quarter of the height (100 gives 25), leaving room for the icon;
        // updateClearIcon then resizes the icon to the new height.
        setPadding(10, 0, defaultHeight / 4, 10);
        updateClearIcon();

        setMeasuredDimension(defaultWidth, defaultHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        // A release counts as a clear tap when x lies beyond the width minus right padding minus
        // the drawable's intrinsic width; for width 400, padding 25 and intrinsic width 48, that
        // is any x above 327. The event still goes to super afterwards.
        if(action == MotionEvent.ACTION_UP && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    public final void updateClearIcon() {
        // With no text all compound drawables are removed; otherwise the icon becomes a square of
        // half the height (100 gives 50 x 50), with bounds set first because setCompoundDrawables
        // uses them as they stand.
        if(length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            clearIcon.setBounds(0, 0, height / 2, height / 2);
            setCompoundDrawables(null, null, clearIcon, null);
        }
    }

    public final void initClearIcon(Context context) {
        clearIcon = context.getResources().getDrawable(R.mipmap.icon_close);
        addTextChangedListener(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(4, this));
    }
}
