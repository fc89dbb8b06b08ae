/*
 * Runs one of two camera jobs on the given object, chosen by mode. Mode 0 starts autofocus on a
 * camera holder. Any other mode saves the image a CameraActivity shows as a JPEG and finishes that
 * activity with an OK result. The target must have the type its mode expects, or the cast throws.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.my.ocr.ui.camera.CameraActivity;

import java.io.FileOutputStream;
import java.io.IOException;

public final class CaptureTask implements Runnable {
    public final int mode;
    public final Object target;

    public CaptureTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // mode 0: trigger autofocus; any other mode: save the shown image and return it as the result
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                synchronized (target) {
                    // Autofocus is only requested when a camera exists and no focus is already in
                    // progress.
                    if (((com.my.ocr.ui.camera.AudioData) target).camera != null
                            && !((com.my.ocr.ui.camera.AudioData) target).focusing.get()) {
                        // Any failure from autoFocus, including runtime errors, is swallowed so
                        // the task ends normally.
                        try {
                            ((com.my.ocr.ui.camera.AudioData) target).camera.autoFocus(new StringUtils());
                        } // NOP @ catch
                        catch (Throwable ignored) {
                        }
                    }
                }
                break;
            }
            default:
                try {
                    // kind names the output file, and the bitmap is written at JPEG quality 100.
                    FileOutputStream out = new FileOutputStream(((CameraActivity) target).kind);
                    Drawable d = ((CameraActivity) target).imageView.getDrawable();
                    // Only a BitmapDrawable works here; any other drawable type throws
                    // ClassCastException, which is not caught.
                    Bitmap bm = ((BitmapDrawable) d).getBitmap();
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This runs even after an IOException, so the caller can get an OK result without
                // a saved image.
                Intent i = new Intent();
                i.putExtra("contentType", ((CameraActivity) target).target);
                CameraActivity ret = (CameraActivity) target;
                ret.setResult(Activity.RESULT_OK, i);
                ret.finish();
            break;
        }
    }
}
