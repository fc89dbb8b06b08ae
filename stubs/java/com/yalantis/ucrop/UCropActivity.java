// Stand-in for uCrop's UCropActivity: shows the input image and, on "完成", saves its centred
// crop at the requested aspect ratio (scaled down to the maximum size) to the output Uri and
// returns RESULT_OK with the output Uri; a failure returns result code 96 with the error.
// Extras are uCrop's ("com.yalantis.ucrop.InputUri", "...OutputUri", "...AspectRatioX", ...).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final int RESULT_ERROR = 96;

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            fail(e);
            return;
        }
        if (source == null) {
            fail(new IllegalArgumentException("Cannot decode " + input));
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> crop());
        buttons.addView(cancel);
        buttons.addView(done);
        root.addView(buttons);
        setContentView(root);
    }

    private void crop() {
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(EXTRA_OUTPUT_URI);
        float ax = in.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0f);
        float ay = in.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0f);
        int maxX = in.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", 0);
        int maxY = in.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", 0);
        String formatName = in.getStringExtra(EXTRA_PREFIX + ".CompressionFormatName");
        int quality = in.getIntExtra(EXTRA_PREFIX + ".CompressionQuality", 90);
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            int cw = w;
            int ch = h;
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) {
                    cw = Math.round(h * ax / ay);
                } else {
                    ch = Math.round(w * ay / ax);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
            float scale = 1f;
            if (maxX > 0 && cw > maxX) {
                scale = Math.min(scale, maxX / (float) cw);
            }
            if (maxY > 0 && ch > maxY) {
                scale = Math.min(scale, maxY / (float) ch);
            }
            if (scale < 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cw * scale)),
                        Math.max(1, Math.round(ch * scale)), true);
            }
            Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG
                    : Bitmap.CompressFormat.valueOf(formatName);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(format, quality, out);
            }
            Intent result = new Intent();
            result.putExtra(EXTRA_OUTPUT_URI, output);
            result.putExtra(EXTRA_PREFIX + ".ImageWidth", cropped.getWidth());
            result.putExtra(EXTRA_PREFIX + ".ImageHeight", cropped.getHeight());
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Throwable error) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, error));
        finish();
    }
}
