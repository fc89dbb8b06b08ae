/*
 * Resizes the activity's videoView to the largest box of the given aspect ratio that fits inside
 * contentFrame, centred with gravity 17 (Gravity.CENTER).
 */
package com.velbedor.duck.ui.main;

import android.widget.FrameLayout;

public final class VideoFitRunnable implements Runnable {
    public final Video2TextActivity activity;
    public final int aspectWidth;
    public final int aspectHeight;

    public VideoFitRunnable(Video2TextActivity activity, int i, int i2) {
        this.activity = activity;
        this.aspectWidth = i;
        this.aspectHeight = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Video2TextActivity activity = this.activity;
        int width = activity.contentFrame.getWidth();
        int height = this.activity.contentFrame.getHeight();
        // Nothing happens until contentFrame has a non-zero size, because the ratio below divides
        // by the frame height.
        if (width <= 0 || height <= 0) {
            return;
        }
        float f = (float) this.aspectWidth / this.aspectHeight;
        float f2 = width;
        float f3 = height;
        // If the source is wider than the frame, the width is kept and the height shrinks;
        // otherwise the height is kept. For example, 16:9 in a 1080x1920 frame: 1.78 > 0.5625, so
        // height = round(1080 / 1.78) = 608 and width stays 1080.
        if (f > f2 / f3) {
            height = Math.round(f2 / f);
        } else {
            width = Math.round(f3 * f);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = 17;
        activity.videoView.setLayoutParams(layoutParams);
        activity.videoView.requestLayout();
    }
}
