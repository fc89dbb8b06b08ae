/*
 * Shows a full-width picker window at the bottom of the screen that lets the user take a camera
 * photo or pick a gallery image, then stores the result at the file path passed in the
 * "image_name" extra. onCreate reads that path and the "image_cut" flag, onClick starts the camera
 * (request 1) or the gallery (request 0), and onActivityResult sends the returned picture to
 * processImage. With cropping on, processImage hands the image to uCrop for a square crop of at
 * most 512x512 (request 69); otherwise it downsamples the image and saves it directly. Success
 * returns result code 1008, and the camera's temp file is deleted once a crop ends or fails.
 */
package com.velbedor.duck.ui.main.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.file.BillsAdapter;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PictureSelectorActivity extends Activity implements View.OnClickListener{

    /**
     * When true, picked images go through the crop screen; it is true when the launching intent
     * has no "image_cut" extra.
     */
    public boolean cutImage;

    /**
     * Destination of the final image, built from the "image_name" extra; it is uCrop's output URI
     * and also the save path on the direct branch.
     */
    public Uri imageUri;

    /**
     * Fixed file in the external storage root that the camera writes to; it is read back for
     * request 1 and deleted after cropping.
     */
    public String tempPhotoPath;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of the camera, gallery or crop screen, deletes
        // the temp photo and shows a toast through handleCropResult; data may be null here, and
        // handleCropResult accepts that.
        if (resultCode != Activity.RESULT_OK) {
            handleCropResult(data);
            return;
        }
        switch (requestCode) {
            case 0:
                // Gallery result: the chosen image's URI comes in the returned intent.
                processImage(data.getData());
                break;
            case 1:
                // The camera returns no URI, so the shot is read from the file that EXTRA_OUTPUT
                // pointed it to.
                processImage(Uri.fromFile(new File(tempPhotoPath)));
                break;
            case 96:
                handleCropResult(data);
                break;
            // The temp camera file is no longer needed once cropping is done, whether the source
            // was the camera or the gallery.
            case 69:
                File file = new File(tempPhotoPath);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                // uCrop puts the written output URI under this key; if it is present, the crop was
                // saved to imageUri.
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (resultUri != null) {
                    // The caller gets 1008 with no data intent, so it has to read the image from
                    // the path it passed in.
                    setResult(1008);
                    finish();
                } else {
                    Toast.makeText(PictureSelectorActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoselector_photo:
                File photoFile = new File(tempPhotoPath);
                Intent s = new Intent("android.media.action.IMAGE_CAPTURE");
                if (Build.VERSION.SDK_INT >= 24) {
                    s.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Uri u = FileProvider.getUriForFile(PictureSelectorActivity.this, getPackageName() + ".fileprovider", photoFile);
                    s.putExtra(MediaStore.EXTRA_OUTPUT, u);
                } else {
                    // Older versions accept a plain file URI for the camera output.
                    Uri photoUri = Uri.fromFile(photoFile);
                    s.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                startActivityForResult(s, 1);
                break;
            case R.id.photoselector_album:
                Intent a = new Intent(Intent.ACTION_PICK, null);
                a.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(a, 0);
                break;
            case R.id.photoselector_cancel:
                finish();
                break;
        }
        // Every handled click, including cancel, is passed to the click tracker after its action
        // has been started.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "page_visit", "图片选择");
        setContentView(R.layout.photoselector);
        // Window width is set to the screen width and height to its content, and it is anchored at
        // the bottom.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.width = defaultDisplay.getWidth();
        getWindow().setAttributes(windowLayoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        // The "image_name" extra is required: a missing extra gives a null path, and new
        // File(null) throws NullPointerException.
        imageUri = Uri.fromFile(new File(getIntent().getStringExtra("image_name")));
        cutImage = getIntent().getBooleanExtra("image_cut", true);
        // Each capture goes to the same file, so a new shot overwrites the last one.
        tempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
        findViewById(R.id.photoselector_photo).setOnClickListener(this);
        findViewById(R.id.photoselector_album).setOnClickListener(this);
        findViewById(R.id.photoselector_cancel).setOnClickListener(this);
    }

    public final void processImage(Uri paramUri) {
        if (cutImage) {
            Bundle options = new Bundle();
            // The toolbar and status bar take the app's tab colour, and the bottom controls are
            // hidden so only the crop frame shows.
            options.putInt("com.yalantis.ucrop.ToolbarColor", getResources().getColor(R.color.tab_selected));
            options.putInt("com.yalantis.ucrop.StatusBarColor", getResources().getColor(R.color.tab_selected));
            options.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
            options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
            options.putInt("com.yalantis.ucrop.CompressionQuality", 100);
            Intent cropIntent = new Intent();
            Bundle cropExtras = new Bundle();
            cropExtras.putParcelable("com.yalantis.ucrop.InputUri", paramUri);
            cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", imageUri);
            // A 1:1 ratio with a 512 cap on each side gives a square no larger than 512x512, saved
            // as JPEG at quality 100.
            cropExtras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
            cropExtras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
            cropExtras.putInt("com.yalantis.ucrop.MaxSizeX", 512);
            cropExtras.putInt("com.yalantis.ucrop.MaxSizeY", 512);
            // The style options are merged into the same extras, because uCrop reads every setting
            // from the launching intent.
            cropExtras.putAll(options);
            cropIntent.setClass(this, UCropActivity.class);
            cropIntent.putExtras(cropExtras);
            startActivityForResult(cropIntent, 69);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size can be picked before the real decode.
            options.inJustDecodeBounds = true;
            InputStream input = null;
            if (paramUri != null) {
                String scheme = paramUri.getScheme();
                if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                        || ContentResolver.SCHEME_FILE.equals(scheme)) {
                    try {
                        input = getContentResolver().openInputStream(paramUri);
                        BitmapFactory.decodeStream(input, null, options);
                    } catch (Exception e) {
                        Log.w("resolveUri", "Unable to open content: " + paramUri, e);
                    } finally {
                        // The stream is closed in finally so it is released even when the decode
                        // throws.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                Log.w("resolveUri", "Unable to close content: " + paramUri, e);
                            }
                        }
                    }
                } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                    Log.w("resolveUri", "Unable to close content: " + paramUri);
                } else {
                    Log.w("resolveUri", "Unable to close content: " + paramUri);
                }
            }
            // Raise the sample size until the image is within 1.4x of 1080x1920
            int sampleSize = 1;
            // Integer-divided sizes are tested against the 1512x2688 limit. For example, 4000x3000
            // gives 4000/1 and 4000/2=2000 over 1512, then 4000/3=1333 and 3000/3=1000 within, so
            // sampleSize is 3.
            for (int i = 0; i < Integer.MAX_VALUE; i++) {
                if ((options.outWidth / sampleSize > 1080 * 1.4
                        || options.outHeight / sampleSize > 1920 * 1.4)) {
                    sampleSize++;
                } else {
                    break;
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves the
            // memory for the decoded image.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = null;
            try {
                // A failed decode leaves bitmap null and goes to the error path.
                bitmap = BillsAdapter.loadBitmap(this, paramUri, options);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A null bitmap is handled like a failed crop: the temp file is removed, a generic
            // toast is shown, and the window stays open.
            if (bitmap == null) {
                handleCropResult(null);
                return;
            }
            // Written to imageUri's path, the same file that uCrop writes to on the crop branch.
            BillsAdapter.saveBitmap(imageUri.getPath(), bitmap);
            // Reports success once the decoded image has been saved.
            setResult(1008);
            finish();
        }
    }

    /**
     * Failure path shared by non-OK results, request 96 and failed decodes: it removes the temp
     * photo and shows uCrop's error message if one is stored as a serializable Throwable, or a
     * generic message otherwise. It does not finish the activity, so the user can try again.
     */
    public final void handleCropResult(Intent data) {
        File file = new File(tempPhotoPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (data != null) {
            Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            if (throwable != null) {
                Toast.makeText(PictureSelectorActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(PictureSelectorActivity.this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
    }
}
