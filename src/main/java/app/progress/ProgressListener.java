package app.progress;

import android.graphics.Bitmap;

/**
 * How a pool keeps reusable bitmaps: by size and config, with the size each one takes.
 */
public interface ProgressListener {
    void onBitmapReady(Bitmap bitmap);

    Bitmap decodeBitmap(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String describeBitmap(Bitmap bitmap);

    String describe(int width, int height, Bitmap.Config config);

    int getBitmapSize(Bitmap bitmap);
}
