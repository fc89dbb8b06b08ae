/*
 * setup calls the superclass first so the arc paint and bounds exist, and then sizes the ring and
 * two rectangles from outerRadius and the view center. setAlpha and setColorFilter also go through
 * super, so all three paints change together.
 */
package app.ui.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import app.loading.LoadingRenderer;

/**
 * Draws a ring with a button on top, over the arc drawn by the superclass.
 */
public class LoadingIndicatorBase extends ArcLoadingIndicator {
    public Paint strokePaint;
    public Paint fillPaint;
    public RectF upperTick;
    public RectF lowerTick;
    public float strokeWidth;
    public float radius;
    
    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        c.drawCircle(getCenterX(), getCenterY(), radius, strokePaint);
        c.drawRect(upperTick, fillPaint);
        c.drawRect(lowerTick, fillPaint);
        c.save();
        // The lower rectangle is drawn a second time, turned 45 degrees about the center, so it
        // appears both at the top and at the upper right of the ring.
        c.rotate(45, getCenterX(), getCenterY());
        c.drawRect(lowerTick, fillPaint);
        c.restore();

        c.save();
        c.translate(0, 20);
        c.restore();
    }

    @Override
    public void setup(Context context) {
        super.setup(context);
        // strokeWidth is 4 raw pixels, not dp, and the ring's radius is pulled in by that amount.
        strokeWidth = 4;
        radius = outerRadius - strokeWidth;
        float w = LoadingRenderer.dpToPx(context, 8);
        float h = LoadingRenderer.dpToPx(context, 3);
        float barWidth = LoadingRenderer.dpToPx(context, 3);
        float gap = LoadingRenderer.dpToPx(context, 2);
        // With center (50, 50), outerRadius 40 and density 1, upperTick spans (46, 5) to (54, 8)
        // and lowerTick spans (48.5, 8) to (51.5, 10), reaching down to centerY minus outerRadius.
        upperTick = new RectF(getCenterX() - w / 2, getCenterY() - outerRadius - gap - h, getCenterX() + w / 2, getCenterY() - outerRadius - gap);
        lowerTick = new RectF(getCenterX() - barWidth / 2, getCenterY() - outerRadius - gap, getCenterX() + barWidth / 2, getCenterY() - outerRadius);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.BLACK);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(Color.BLACK);
    }
    
    /**
     * Modifies colorFilter for both strokePaint and fillPaint
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        strokePaint.setColorFilter(cf);
        fillPaint.setColorFilter(cf);
    }

}
