/*
 * Handles captured picture bytes by resetting the camera control's busy and takingPicture state,
 * then passing the data with its CaptureHolder to ExtractListener as a background task of kind 21.
 */
package app.media;

import android.hardware.Camera;

import app.oaid.BackgroundTask;
import com.my.ocr.ui.camera.CameraControl;

public final class PictureTakenCallback implements Camera.PictureCallback {
    public final BackgroundTask holder;

    public PictureTakenCallback(BackgroundTask holder) {
        this.holder = holder;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        BackgroundTask holder = this.holder;
        ((CameraControl) holder.target).setBusy(false);
        ((CameraControl) holder.target).takingPicture.set(false);
        CaptureHolder captureHolder = (CaptureHolder) holder.payload;
        // Without a CaptureHolder the bytes are dropped, but both flags have already been reset.
        if (captureHolder != null) {
            BackgroundTask task = new BackgroundTask(captureHolder, data, 21, 0);
            ExtractListener.process(task);
        }
    }
}
