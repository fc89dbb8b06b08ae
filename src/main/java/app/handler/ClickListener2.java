package app.handler;

import android.graphics.Bitmap;

/**
 * Keeps the frame shown last. A new frame replaces it, and the frame it replaces goes back to the
 * listener to be released.
 */
public final class ClickListener2 {

    public interface FrameListener {
        void onResult(DocumentInfo frame);
    }

    public FrameListener listener;
    public Bitmap bitmap;
    public DocumentInfo current;

    public final void handleFile(DocumentInfo frame) {
        DocumentInfo previous = current;
        current = frame;
        bitmap = frame.bitmap;
        if (previous != null && listener != null) {
            listener.onResult(previous);
        }
    }
}
