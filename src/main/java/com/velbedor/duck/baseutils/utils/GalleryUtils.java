package com.velbedor.duck.baseutils.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving pictures to the phone's album, and the guard against double taps.
 */
public final class GalleryUtils {
    /** Two clicks closer than this many milliseconds count as one. */
    public static final long MIN_CLICK_INTERVAL = 500L;
    public static long lastClickTime;

    private GalleryUtils() {
    }

    /** True when this click comes too soon after the previous one and should be ignored. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Writes the bitmap as a JPEG into the album (Pictures/Duck); throws when it cannot. */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "duck_image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Duck");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("album not writable");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("picture not saved");
            }
        }
    }
}
