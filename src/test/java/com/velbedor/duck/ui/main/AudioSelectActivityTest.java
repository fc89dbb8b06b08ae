package com.velbedor.duck.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import app.audio.picker2.AudioSelectFragment4;
import app.player.PlaybackManager;

import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import media.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The audio picker's all-files tab hands the chosen file back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioSelectActivityTest {

    /** The device's media library, empty here (the first tab reads it). */
    public static class MediaLibrary extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA});
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aFileChosenOnTheAllFilesTabGoesBackToTheCaller() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        PlaybackManager.getInstance().application = RuntimeEnvironment.getApplication(); // as MyApplication does
        File audio = new File(Environment.getExternalStorageDirectory(), "Music/pick_" + System.nanoTime() + ".wav");
        audio.getParentFile().mkdirs();
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=duration=1", audio.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AudioSelectActivity.launchWithAction(caller, 3, 1208);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        AudioSelectActivity picker = Robolectric.buildActivity(AudioSelectActivity.class, started).setup().get();
        picker.findViewById(R.id.id_btn_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectFragment4 tab = null;
        for (Fragment shown : picker.getSupportFragmentManager().getFragments()) {
            if (shown instanceof AudioSelectFragment4) {
                tab = (AudioSelectFragment4) shown;
            }
        }

        int row = -1;
        for (long end = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tab.fileSelectView.items.size(); i++) {
                MediaItem item = tab.fileSelectView.items.get(i);
                if (item.file.getPath().equals(audio.getPath())) {
                    row = i;
                }
            }
        }
        assertTrue("the scan lists the file", row >= 0);
        ListAdapter rows = tab.listView.getAdapter();
        rows.getView(row, null, tab.listView).performClick();
        tab.confirmButton.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(1208, shadowOf(picker).getResultCode());
        ArrayList<Mp3Info> audios = shadowOf(picker).getResultIntent().getBundleExtra("audio_bundle").getParcelableArrayList("audios");
        assertEquals(1, audios.size());
        assertEquals(audio.getPath(), audios.get(0).url);
    }
}
