/*
 * A NestedScrollView whose measured height is capped at maxHeightPx, so taller content scrolls
 * inside the capped box.
 */
package com.velbedor.duck.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class TtsSubtitleScrollView extends NestedScrollView {
    /**
     * MAX_VALUE means no cap until a caller sets one.
     */
    public int maxHeightPx = Integer.MAX_VALUE;

    public TtsSubtitleScrollView(Context context) {
        this(context, null);
    }

    public TtsSubtitleScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TtsSubtitleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeightPx(int maxHeightPx) {
        // Negative values become 0, and 0 turns the cap off. An unchanged value skips the
        // relayout.
        int next = Math.max(0, maxHeightPx);
        if (this.maxHeightPx == next) {
            return;
        }
        this.maxHeightPx = next;
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // The cap only shrinks the height: 900 measured with a 600 cap becomes 600, and 400 stays
        // 400.
        if (maxHeightPx > 0 && measuredHeight > maxHeightPx) {
            setMeasuredDimension(getMeasuredWidth(), maxHeightPx);
        }
    }
}
