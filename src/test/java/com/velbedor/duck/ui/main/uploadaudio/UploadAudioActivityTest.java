package com.velbedor.duck.ui.main.uploadaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;

import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.login.SmsSignIn;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.audio.picker.AudioPickerFragment;
import app.audio.picker.ImportPagerFragment;
import app.data.AppDataManager;
import app.model.WorkData;

/** Audio upload: the device's audio is listed; the picked one is imported as a work and the file list opens on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadAudioActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media library, holding the one wav the test made. */
    public static class MediaLibrary extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "duration", "date_modified"});
            cursor.addRow(new Object[]{"meeting.wav", path, new File(path).length(), 1000L, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void signedIn() throws Exception {
        SmsSignIn.freshProcess();
        SmsSignIn.signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void thePickedAudioBecomesAWork() throws Exception {
        File wav = new File(folder.getRoot(), "meeting.wav");
        java.lang.Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=1", wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        MediaLibrary.path = wav.getAbsolutePath();
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        UploadAudioActivity activity = Robolectric.buildActivity(UploadAudioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImportPagerFragment pages = (ImportPagerFragment) activity.fragments.get(0);
        AudioPickerFragment picker = pages.audioFragment;
        assertEquals(1, picker.filteredAudioFiles.size());

        picker.audioList.measure(0, 0);
        picker.audioList.layout(0, 0, 1080, 1920);
        picker.audioList.getChildAt(0).performClick();
        pages.importButton.performClick();

        boolean imported = false;
        for (WorkData work : AppDataManager.getInstance().getWorkList()) {
            imported |= "meeting".equals(work.getName()) && (folder.getRoot().getPath() + "/").equals(work.getPath());
        }
        assertTrue(imported);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("meeting.wav", list.getStringExtra("target_audio_name"));
    }
}
