package com.my.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velbedor.duck.R;

import java.io.File;

import app.media.CaptureHolder;
import app.media.CaptureTask;
import app.media.DialogClickListener;

/**
 * Takes one photo for text recognition. Extras: "outputFilePath" (where the JPEG goes) and
 * "contentType" (handed back in the result). The user takes a picture, sees it, and confirms or
 * takes it again; confirming writes the picture to the output path and returns RESULT_OK.
 */
public class CameraActivity extends Activity implements View.OnClickListener, DialogClickListener {

    /** The output file path. */
    public String kind;
    /** The content type handed back with the result. */
    public int target;
    public ImageView imageView;
    public CameraView cameraView;
    public View takeLayout;
    public View confirmLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_camera);
        kind = getIntent().getStringExtra("outputFilePath");
        if (kind == null) {
            kind = new File(getCacheDir(), "camera.jpg").getAbsolutePath();
        }
        target = getIntent().getIntExtra("contentType", 0);
        cameraView = findViewById(R.id.camera_view);
        imageView = findViewById(R.id.camera_result);
        takeLayout = findViewById(R.id.camera_take_layout);
        confirmLayout = findViewById(R.id.camera_confirm_layout);
        findViewById(R.id.camera_take).setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_confirm).setOnClickListener(this);
        findViewById(R.id.camera_retake).setOnClickListener(this);
        showPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override
    protected void onPause() {
        cameraView.stop();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_take) {
            cameraView.takePicture(new File(kind), this);
        } else if (id == R.id.camera_close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.camera_confirm) {
            // Writing the file and returning happen off the UI thread.
            new Thread(new CaptureTask(1, this), "camera-save").start();
        } else if (id == R.id.camera_retake) {
            showPreview();
            cameraView.cameraControl.startPreview();
        }
    }

    /** Called on the pool thread once the picture is in holder.file. */
    @Override
    public void onPictureTaken(final CaptureHolder holder) {
        final Bitmap bitmap = BitmapFactory.decodeFile(holder.file.getAbsolutePath());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null || isFinishing()) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                takeLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void showPreview() {
        imageView.setVisibility(View.GONE);
        takeLayout.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.GONE);
    }
}
