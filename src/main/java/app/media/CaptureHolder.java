/*
 * Groups a CameraView with a callback and a file that are assigned after construction.
 */
package app.media;

import com.my.ocr.ui.camera.CameraView;

import java.io.File;

public final class CaptureHolder {

    public final CameraView view;
    public DialogClickListener callback;
    public File file;

    public CaptureHolder(CameraView view) {
        this.view = view;
    }
}
