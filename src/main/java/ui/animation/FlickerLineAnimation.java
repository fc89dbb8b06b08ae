/*
 * An animation that changes the alpha of a prepared stroke paint as it runs, between minAlpha and
 * maxAlpha; the line's endpoints are stored as vectors from their midpoint.
 */
package ui.animation;

import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.media.StringHelpers;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public final class FlickerLineAnimation extends Animation {
    public final PointF center;
    public final PointF startVector;
    public final PointF endVector;
    public final Paint paint = new Paint();
    public float maxAlpha = 1.0F;
    public float minAlpha = 0.4F;
    public float jitter;

    public FlickerLineAnimation(PointF start, PointF end, int color, int width) {
        // For start (0,0) and end (10,4), center is (5,2), startVector is (-5,-2) and endVector is
        // (5,2).
        this.center = new PointF((start.x + end.x) / 2.0F, (start.y + end.y) / 2.0F);
        this.startVector = new PointF(start.x - this.center.x, start.y - this.center.y);
        this.endVector = new PointF(end.x - this.center.x, end.y - this.center.y);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(width);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
    }
    public final void randomizeJitter(int maxJitter) {
        // nextInt gives 0 to maxJitter-1, so jitter runs from 1 to maxJitter; maxJitter must be
        // positive, or nextInt throws.
        this.jitter = -(new Random()).nextInt(maxJitter) + maxJitter;
    }

    public final void applyTransformation(float position, Transformation transform) {
        float max = this.maxAlpha;
        float alpha = StringHelpers.linearStep(this.minAlpha, max, position, max);
        // The 0 to 1 alpha is scaled to the paint's 0 to 255 range, so 1.0 gives 255 and 0.5 gives
        // 127.
        this.paint.setAlpha((int)(alpha * 255.0F));
    }
}
