package com.my.ocr.ui.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import app.media.AttemptKey;
import app.media.CaptureHolder;
import app.media.DialogClickListener;

/**
 * The camera preview with a hint line over it.
 */
public class CameraView extends FrameLayout {

    /** Hint codes for showHint. */
    public static final int HINT_NONE = 0;
    public static final int HINT_TOO_DARK = 1;
    public static final int HINT_HOLD_STILL = 2;

    public final SurfaceView surfaceView;
    public final TextView hintView;
    public final AudioData cameraControl;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.INVISIBLE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cameraControl = new AudioData(this);
        surfaceView.getHolder().addCallback(cameraControl);
    }

    public static String getHintText(int code) {
        switch (code) {
            case HINT_TOO_DARK:
                return "光线太暗，请打开灯光";
            case HINT_HOLD_STILL:
                return "请拿稳手机";
            default:
                return "";
        }
    }

    /** Shows (or, for HINT_NONE, hides) a hint on the UI thread. */
    public final void showHint(int code) {
        post(new AttemptKey(this, code, 0));
    }

    public final void start() {
        cameraControl.start();
    }

    public final void stop() {
        cameraControl.stop();
    }

    public final void takePicture(File file, DialogClickListener callback) {
        CaptureHolder holder = new CaptureHolder(this);
        holder.file = file;
        holder.callback = callback;
        cameraControl.takePicture(holder);
    }
}
