package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.my.ocr.ui.camera.CameraActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.oaid.BackgroundTask;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {

    @Test
    public void takenPictureIsShownThenSavedAndReturnedWithItsContentType() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("outputFilePath", out.getPath())
                .putExtra("contentType", 106);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).create().get();

        // The camera hands over JPEG bytes; the capture task writes them and tells the screen.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CaptureHolder holder = new CaptureHolder(activity.cameraView);
        holder.file = out;
        holder.callback = activity;
        new BackgroundTask(holder, jpeg.toByteArray(), 21, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        assertEquals(View.VISIBLE, activity.confirmLayout.getVisibility());

        out.delete();
        new CaptureTask(1, activity).run();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(106, shadow.getResultIntent().getIntExtra("contentType", 0));
        assertTrue(out.length() > 0);
        assertTrue(activity.isFinishing());
    }
}
