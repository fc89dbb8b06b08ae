package com.my.mylib.view.zloading;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text line under a loading spinner; it is tinted the spinner's colour.
 */
public class ZLoadingTextView extends AppCompatTextView {

    public ZLoadingTextView(Context context) {
        super(context);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text takes the colour; the mode is that of the spinner's tint and changes nothing here. */
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        setTextColor(color);
    }
}
