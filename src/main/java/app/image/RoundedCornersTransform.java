/*
 * Paints a bitmap onto a bitmap of the same size with rounded corners through an anti-aliased
 * shader, as a Glide transformation. The corner radius is a static field that the constructor sets
 * from the system display density, so all instances share it.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Every construction rewrites this field with the same value. It reads the system display
     * density, not the density of any particular context.
     */
    public static float radius;

    public RoundedCornersTransform() {
        // Five density-independent units are scaled by density, so a density of 2.0 gives a radius
        // of 10 pixels.
        radius = 5 * Resources.getSystem().getDisplayMetrics().density; // 转换为像素单位
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }

        // The output keeps the source's width and height. Nothing is cropped, only the corners are
        // cut away.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Nothing is added to the cache key.
    }
}
