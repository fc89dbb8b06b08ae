/*
 * FrameLayout that derives its height from its width at two thirds of it, clamped by the parent's
 * height constraint. It falls back to normal measuring when the width is unconstrained or zero.
 */
package com.velbedor.duck.ui.main.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VipBannerContainer extends FrameLayout {
    public VipBannerContainer(Context context) {
        this(context, (AttributeSet) null);
    }

    public VipBannerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipBannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        // Mode 0 is UNSPECIFIED; in that mode, or with a zero width, no ratio can be applied, so
        // the default measuring runs.
        if(wMode != 0 && wSize > 0) {
            // height follows the width at a 2:3 ratio unless the parent constrains it
            int w = wSize;
            // For a width of 900 this gives 600; with an AT_MOST height of 500 the result becomes
            // 500, and an EXACTLY height replaces it entirely.
            int h = Math.max(0, Math.round((float) wSize * 0.6666667f));
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            if(hMode == MeasureSpec.EXACTLY) {
                h = MeasureSpec.getSize(heightMeasureSpec);
            } else if(hMode == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }

            // Children are measured against the exact computed size, and the measured dimension is
            // then set to the same w and h.
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            this.setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
