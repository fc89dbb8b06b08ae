/*
 * Filters camera preview frames and passes chosen ones to the shared thread pool. Frames are
 * dropped while paused, all but every fifth is skipped, and only buffers of the expected YUV size
 * go on; a 640 by 480 preview needs 460800 bytes.
 */
package app.media;

import android.hardware.Camera;

import app.oaid.CaptureCallbacks;

public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public final com.my.ocr.ui.camera.AudioData activity;

    public PreviewFrameCallback(com.my.ocr.ui.camera.AudioData activity) { this.activity = activity; }

    private static final int DETECT_TICK = 5;

    @Override
    public final void onPreviewFrame(byte[] data, final Camera camera) {
        if (activity.paused.get()) return;
        // kind is read before it is incremented, so counts 0, 5 and 10 pass and counts 1 to 4
        // return.
        if (activity.kind++ % DETECT_TICK != 0) return;
        // only frames with the size of a YUV 4:2:0 preview buffer are processed
        if (data.length != activity.parameters.getPreviewSize().width
                * activity.parameters.getPreviewSize().height * 1.5)
            return;
        // Gives the activity's buffer back to the camera's queue before the frame is processed off
        // this thread.
        camera.addCallbackBuffer(activity.buffer);
        ThreadPoolHelper.execute(
                new CaptureCallbacks.BackgroundTask(this, data, 18, 0));
    }
}
