/*
 * Builds a Glide request configuration for a chosen shape and loads the model held in tag into an
 * ImageView with it. setShape must run before load, because load applies requestBuilder and
 * setShape is what creates it. Each setShape call replaces requestBuilder with a fresh one that
 * uses an automatic disk cache strategy. For the circle and round shapes, the launcher icon is
 * decoded once, shaped through MessageToaster, and kept in the fields as drawables that later
 * calls reuse. Any other shape uses the icon resource as it is.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velbedor.duck.R;

import app.task.MessageToaster;

public final class ImageLoader {
    public final Context context;
    /**
     * This stays null until setShape runs, and each setShape call replaces it rather than changing
     * it.
     */
    public RequestOptions requestBuilder;

    public BitmapDrawable circlePlaceholder;
    public Bitmap circlePlaceholderBitmap;
    public BitmapDrawable circleDrawable;

    public BitmapDrawable roundPlaceholder;
    public Bitmap roundPlaceholderBitmap;
    public BitmapDrawable roundDrawable;

    /**
     * This is the model handed to Glide. It is read only inside load, so it must be assigned
     * before load is called.
     */
    public Object tag;
    public Bitmap circleBitmap;
    public Bitmap roundBitmap;

    public  ImageLoader(Context context) {
        this.context = context;
    }

    public final void setShape(String shape) {
        requestBuilder = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        if ("circle".equals(shape)) {
            requestBuilder.transform(new CircleCropTransform());

            // The null check keeps the circular icon across later setShape calls. The block is
            // also skipped when context is null.
            if (circleBitmap == null && context != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                circleBitmap = MessageToaster.toCircleBitmap(bitmap);
                circleDrawable = new BitmapDrawable(context.getResources(), circleBitmap);
            }

            requestBuilder.placeholder(circleDrawable);

            // This cache is checked apart from circleBitmap and builds its own circular copy of
            // the icon.
            if (circlePlaceholder == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                circlePlaceholderBitmap = MessageToaster.toCircleBitmap(bitmap);
                circlePlaceholder = new BitmapDrawable(context.getResources(), circlePlaceholderBitmap);
            }

            requestBuilder.placeholder(circlePlaceholder);
        } else if ("round".equals(shape)) {
            requestBuilder.transform(new RoundedCornersTransform());
            if (roundPlaceholder == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                roundPlaceholderBitmap = MessageToaster.toRoundedBitmap(bitmap);
                roundPlaceholder = new BitmapDrawable(context.getResources(), roundPlaceholderBitmap);
            }

            // 设置错误占位符
            requestBuilder.error(roundPlaceholder);

            // This is a second cached rounded copy, kept apart from roundPlaceholder.
            if (roundDrawable == null) {
                Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                roundBitmap = MessageToaster.toRoundedBitmap(bitmap1);
                roundDrawable = new BitmapDrawable(context.getResources(), roundBitmap);
            }

            requestBuilder.error(roundDrawable);
        } else {
            // Any other value, including null, falls here, because equals on a string literal
            // returns false for null.
            requestBuilder.placeholder(R.mipmap.ic_launcher);
            requestBuilder.error(R.mipmap.ic_launcher);
        }
    }

    public final void load(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // Without a context nothing is requested and the view is left as it was.
        if (context != null) {
            Object model = tag;
            Glide.with(context).load(model)
                    .apply(requestBuilder)
                    .into(imageView);
        }

    }
}
