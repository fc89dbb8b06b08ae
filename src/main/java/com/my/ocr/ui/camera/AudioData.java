package com.my.ocr.ui.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.CaptureHolder;
import app.media.CaptureTask;
import app.media.PictureTakenCallback;
import app.media.PreviewFrameCallback;
import app.media.ThreadPoolHelper;
import app.oaid.BackgroundTask;

/**
 * Drives the back camera through android.hardware.Camera: preview on the view's surface, preview
 * frames for the light check, auto focus and picture taking.
 */
public class AudioData extends CameraControl implements SurfaceHolder.Callback {

    public Camera camera;
    public Camera.Parameters parameters;
    public final AtomicBoolean focusing = new AtomicBoolean(false);
    /** Set while frames must not be analysed (picture being taken, preview stopped). */
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /** Count of preview frames seen, so only every few frames is analysed. */
    public int kind;
    public byte[] buffer;
    public CameraView view;
    public SurfaceHolder surfaceHolder;

    public AudioData(CameraView view) {
        this.view = view;
    }

    @Override
    public void setBusy(boolean busy) {
        paused.set(busy);
    }

    /** Opens the camera and starts the preview once the surface exists. */
    public final synchronized void start() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        buffer = new byte[size.width * size.height * 3 / 2];
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    public final synchronized void stop() {
        if (camera == null) {
            return;
        }
        paused.set(true);
        camera.setPreviewCallbackWithBuffer(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public final synchronized void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        camera.setPreviewCallbackWithBuffer(new PreviewFrameCallback(this));
        camera.addCallbackBuffer(buffer);
        camera.startPreview();
        paused.set(false);
        focus();
    }

    /** Asks for auto focus on the pool thread. */
    public final void focus() {
        ThreadPoolHelper.execute(new CaptureTask(0, this));
    }

    /** Takes one picture; the holder gets the JPEG file and its callback is told. */
    public final synchronized void takePicture(CaptureHolder holder) {
        if (camera == null || !takingPicture.compareAndSet(false, true)) {
            return;
        }
        setBusy(true);
        try {
            camera.takePicture(null, null, new PictureTakenCallback(new BackgroundTask(this, holder, 0, 0)));
        } catch (RuntimeException e) {
            takingPicture.set(false);
            setBusy(false);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final synchronized void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
