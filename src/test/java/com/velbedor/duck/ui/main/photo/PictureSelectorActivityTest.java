package com.velbedor.duck.ui.main.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.velbedor.duck.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Picture selection: a gallery pick without cropping is saved to the named file and reported with 1008. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSelectorActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aPickedPictureIsSavedUnderTheGivenName() throws Exception {
        File picked = dir.newFile("picked.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File saved = new File(dir.getRoot(), "head.png");
        Intent start = new Intent().putExtra("image_name", saved.getPath()).putExtra("image_cut", false);
        PictureSelectorActivity activity = Robolectric.buildActivity(PictureSelectorActivity.class, start).setup().get();

        activity.findViewById(R.id.photoselector_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(activity.isFinishing());
        assertEquals(1008, shadowOf(activity).getResultCode());
        Bitmap out;
        try (FileInputStream in = new FileInputStream(saved)) {
            out = BitmapFactory.decodeStream(in);
        }
        assertEquals(300, out.getWidth());
        assertEquals(Color.RED, out.getPixel(150, 100));
    }

    @Test
    public void aPickedFileThatIsNoPictureIsNotReportedAsSaved() throws Exception {
        File picked = dir.newFile("notes.png");
        Files.write(picked.toPath(), "not a picture".getBytes("UTF-8"));
        File saved = new File(dir.getRoot(), "head.png");
        Intent start = new Intent().putExtra("image_name", saved.getPath()).putExtra("image_cut", false);
        PictureSelectorActivity activity = Robolectric.buildActivity(PictureSelectorActivity.class, start).setup().get();

        activity.findViewById(R.id.photoselector_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
