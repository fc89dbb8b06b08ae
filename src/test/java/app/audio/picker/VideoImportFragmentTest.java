package app.audio.picker;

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
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.home.HomeActivity;
import com.velbedor.duck.ui.login.SmsSignIn;
import com.velbedor.duck.ui.main.uploadaudio.UploadAudioActivity;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.data.AppDataManager;
import app.model.WorkData;

/** The video tab of the import page: the picked video's sound is extracted with ffmpeg and saved as a work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoImportFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media library, holding the one video the test made. */
    public static class VideoLibrary extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "duration", "date_modified"});
            cursor.addRow(new Object[]{"clip.mp4", path, new File(path).length(), 1000L, System.currentTimeMillis() / 1000});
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
        MyApplication.createDirectories(); // as the application does at its start once storage is granted
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void thePickedVideoBecomesAnAudioWork() throws Exception {
        File mp4 = new File(folder.getRoot(), "clip.mp4");
        assertEquals(0, new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=64x64:duration=1",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-shortest", mp4.getAbsolutePath()).start().waitFor());
        VideoLibrary.path = mp4.getAbsolutePath();
        Robolectric.setupContentProvider(VideoLibrary.class, MediaStore.AUTHORITY);
        // What the device's media reader says about the video and the extracted sound.
        DataSource.setFileDescriptorTransform((fd, offset) -> mp4.getAbsolutePath()); // the video is read through its descriptor
        ShadowMediaMetadataRetriever.addMetadata(mp4.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        UploadAudioActivity activity = Robolectric.buildActivity(UploadAudioActivity.class).setup().get();
        SmsSignIn.waitFor(() -> true);
        ImportPagerFragment pages = (ImportPagerFragment) activity.fragments.get(0);
        pages.videoTab.performClick();
        VideoImportFragment videos = pages.videoFragment;
        assertEquals(1, videos.videoList.size());

        RecyclerView list = videos.rootView.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        assertEquals(mp4.getAbsolutePath(), videos.adapter.currentKey.link);
        pages.importButton.performClick();
        SmsSignIn.waitFor(() -> !videos.importing);

        WorkData audio = null;
        for (WorkData work : AppDataManager.getInstance().getWorkList()) {
            if (audio == null && work.getName().startsWith("video_")) { // the newest comes first
                audio = work;
            }
        }
        assertTrue(new File(audio.getFullPath()).length() > 0);
        assertEquals(".mp3", audio.getFormat());
        Intent list2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), list2.getComponent().getClassName());
    }
}
