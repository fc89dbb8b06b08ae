/*
 * Receives one loaded frame bitmap and hands it to a Handler at a scheduled time. onSizeReady asks
 * for the image at its original size; onResourceReady keeps the bitmap in resource, then posts
 * message code 1 carrying this target at targetTime.
 */
package app.handler;

import android.graphics.Bitmap;
import android.os.Handler;

import image.target.ImageTarget;
import app.target.SizeCallback;

public final class GifFrameTarget extends ImageTarget {
    public final Handler handler;
    public final int frameIndex;
    /**
     * Absolute time in the SystemClock.uptimeMillis base, as sendMessageAtTime expects; a time
     * already past is delivered as soon as the queue reaches it.
     */
    public final long targetTime;
    public Bitmap resource;

    public GifFrameTarget(Handler handler, int frameIndex, long targetTime) {
        this.handler = handler;
        this.frameIndex = frameIndex;
        this.targetTime = targetTime;
    }

    @Override
    public final void onSizeReady(SizeCallback callback) {
        // Integer.MIN_VALUE requests the original size
        if (!com.bumptech.glide.util.Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648, either provide dimensions in the constructor or call override()");
        }
        ((app.image.request.Request) callback).target(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void onSizeRemoved(SizeCallback callback) {
    }

    @Override
    public final void onResourceReady(Object obj, app.image2.ImageTransition transition) {
        this.resource = (Bitmap) obj;
        Handler handler = this.handler;
        handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
    }
}
