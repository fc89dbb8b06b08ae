/*
 * Crops a bitmap to a centred square and paints it as an anti-aliased circle through a shader, as
 * a Glide bitmap transformation. The output bitmap is taken from the pool when it has one of the
 * right size and config, and is allocated otherwise.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCropTransform extends BitmapTransformation {
    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // The square side is the shorter edge and the crop is centred. For example, a 300x200
        // source gives a diameter of 200 and a crop that starts at x=50, y=0.
        int diameter = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap squared = Bitmap.createBitmap(toTransform,
                (toTransform.getWidth() - diameter) / 2,
                (toTransform.getHeight() - diameter) / 2,
                diameter, diameter);

        Bitmap result = pool.get(diameter, diameter, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The centre and radius both equal half the diameter, so the circle touches all four edges
        // of the square output.
        float radius = diameter / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        return result;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Nothing is added to the cache key.
    }
}
