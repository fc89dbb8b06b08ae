package app.handler;

import android.graphics.Bitmap;

/**
 * One decoded animation frame, handed from the decoding thread to the frame holder.
 */
public class DocumentInfo {
    public Bitmap bitmap;
    public int index;
    public long targetTime;
}
