package com.velbedor.duck.ui.main.uploadaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.view.View;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.home.FilesTab;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.data.AppDataManager;
import app.model.WorkData;

/** Audio upload: the device's audio is listed; the picked ones are imported as works, the file list opens on them and 转文字 gives their text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadAudioActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media library, holding the wavs the test made. */
    public static class MediaLibrary extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "duration", "date_modified"});
            for (String path : paths) {
                cursor.addRow(new Object[]{new File(path).getName(), path, new File(path).length(), 1000L, System.currentTimeMillis() / 1000});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void signedIn() throws Exception {
        FilesTab.member();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Spoken words (espeak-ng) as a 16 kHz wav that the media library offers. */
    private void speech(String name, String words) throws Exception {
        File wav = new File(folder.getRoot(), name + ".wav");
        java.lang.Process espeak = new ProcessBuilder("sh", "-c", "espeak-ng -v zh --stdout \"$0\" | ffmpeg -nostdin -v error -y -i - -ar 16000 -ac 1 \"$1\"",
                words, wav.getAbsolutePath()).inheritIO().start();
        assertEquals(0, espeak.waitFor());
        MediaLibrary.paths.add(wav.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void twoPickedAudioFilesBecomeWorksWithText() throws Exception {
        MediaLibrary.paths.clear();
        speech("meeting", "明天上午九点开会");
        speech("report", "下周一提交季度报告");
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_audio_file).performClick();
        UploadAudioActivity activity = Robolectric.buildActivity(UploadAudioActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getWindow().getDecorView();
        FilesTab.click(page, "一键导入");
        assertEquals("请先选择音频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        FilesTab.click(page, "meeting");
        FilesTab.click(page, "report");
        FilesTab.click(page, "一键导入");

        int imported = 0;
        for (WorkData work : AppDataManager.getInstance().getWorkList()) {
            imported += (folder.getRoot().getPath() + "/").equals(work.getPath()) ? 1 : 0;
        }
        assertEquals(2, imported);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(new HashSet<>(Arrays.asList("meeting.wav", "report.wav")), new HashSet<>(list.getStringArrayListExtra("target_audio_names")));
        HomeActivity files = Robolectric.buildActivity(HomeActivity.class, list).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FilesTab.transcribe(files, "meeting");
        FilesTab.transcribe(files, "report");
        FilesTab.await(() -> FilesTab.shows(files, "meeting", "查看文本") && FilesTab.shows(files, "report", "查看文本"), 60);
        Activity details = FilesTab.open(files, "report");
        assertEquals(RttSegmentDetailsActivity.class, details.getClass());
        FilesTab.await(() -> FilesTab.texts(details.getWindow().getDecorView()).contains("第1段语音"), 10); // the segments load off the main thread
    }
}
