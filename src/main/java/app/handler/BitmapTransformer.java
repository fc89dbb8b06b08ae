/*
 * Runs a wrapped bitmap transformation on the frame bitmap held inside a DaoSession2 drawable.
 * transform wraps that bitmap in a temporary BitmapResource, runs the wrapped transform on it,
 * writes the resulting bitmap back into the drawable's gifInfo and adds the transformation to its
 * requestOptions. Equality, hash code and disk cache key come from the wrapped transform alone.
 */
package app.handler;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import app.file.AppState;
import app.load.ButtonClickListener;
import app.loader.ImageLoader;
import app.image.loader.ImageLoaderContext;
import com.bumptech.glide.load.engine.Resource;

public final class BitmapTransformer implements ButtonClickListener {
    public final ButtonClickListener wrapped;

    public BitmapTransformer(ButtonClickListener wrapped) {
        AppState.requireNonNull(wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BitmapTransformer) {
            return this.wrapped.equals(((BitmapTransformer) obj).wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final Resource transform(ImageLoaderContext context, Resource resource, int width, int height) {
        DaoSession2 daoSession2 = (DaoSession2) resource.get();
        // The object taken from ImageLoader.get(context) is passed as the BitmapResource's pool,
        // which its recycle call puts the bitmap back into.
        app.pool.StringUtils stringUtils = ImageLoader.get(context).kind;
        Bitmap bitmap = daoSession2.kind.gifInfo.bitmap;
        BitmapResource bitmapResource = new BitmapResource(bitmap, stringUtils);
        Resource resourceTransform = this.wrapped.transform(context, bitmapResource, width, height);
        // Recycled only when the wrapped transform returned a different resource; if it returned
        // the same one, that bitmap is the result stored below.
        if (!bitmapResource.equals(resourceTransform)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap2 = (Bitmap) resourceTransform.get();
        ClickListener2 gifInfo = daoSession2.kind.gifInfo;
        // getClass() throws NullPointerException here if gifInfo is null, before any of its fields
        // are written.
        gifInfo.getClass();
        AppState.requireNonNull(bitmap2);
        gifInfo.bitmap = bitmap2;
        gifInfo.requestOptions = gifInfo.requestOptions.apply(new app.image.request.DefaultResponseHandler().transform(this.wrapped, true));
        // the drawable itself is updated in place, so the original resource is returned
        return resource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }
}
