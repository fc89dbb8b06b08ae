/*
 * Wraps another Drawable so it reports a fixed intrinsic size chosen at construction, while
 * drawing, state, alpha and color filter are handed to the wrapped drawable. Opacity is always
 * reported as translucent, whatever the wrapped drawable is.
 */
package app.ui.flip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 包装另一个 Drawable，并报告固定的固有尺寸
 */
public final class ThumbDrawable extends Drawable {
    public final int height;
    public final int width;
    public final Drawable drawable;

    public ThumbDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Drawable drawable = this.drawable;
        // Bounds are copied again on every draw as well as in onBoundsChange, so the wrapped
        // drawable is drawn at this wrapper's current bounds.
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Returns the wrapped drawable's answer, so a redraw is requested only when its appearance
        // actually changed.
        return drawable.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        drawable.setColorFilter(cf);
    }
}
