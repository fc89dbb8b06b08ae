/*
 * Searches the external media store for files whose title contains the keyword, turns each hit
 * with an accepted extension into an Mp3Info, and hands the list to the UI thread. It runs on its
 * own thread and checks for interruption and a finishing or destroyed activity before the query,
 * on every cursor row, and again before posting, so a cancelled scan or a closed screen gets no
 * result.
 */
package app.audio.picker2;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.file.AppContext;
import app.util2.MediaUtil;
import app.oaid.CaptureCallbacks;

import com.my.mylib.player.bean.Mp3Info;

import java.io.File;
import java.util.ArrayList;

public final class AudioScanThread extends Thread {
    public final LocalMusicFragment target;
    public final int kind;
    public final String keyword;

    public AudioScanThread(LocalMusicFragment target, int kind, String keyword) {
        this.target = target;
        this.kind = kind;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (isInterrupted()) {
            return;
        }

        android.content.Context context;
        final ArrayList mp3Infos = new ArrayList<>();
        
        FragmentActivity activity = target.getActivity();
        // Bail out when the fragment has no activity or the activity is going away, since the
        // query needs a live Context.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        context = activity;

        String searchKey = keyword;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                new String[]{"_data", "_size"},
                "title LIKE ?",
                new String[]{"%" + searchKey + "%"},
                null
        );

        if (cursor != null) {
            // Interruption is checked on each row, so a cancelled scan stops early, and the cursor
            // is still closed after the loop.
            while (cursor.moveToNext() && !Thread.currentThread().isInterrupted()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                // Suffixes are compared case-sensitively, so "song.mp3" is kept but "song.MP3" is
                // skipped.
                if (path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith(".mov") || 
                    path.endsWith(".wav") || path.endsWith(".flac") || path.endsWith(".m4a") || 
                    path.endsWith(".ncm") || path.endsWith(".qmc3") || path.endsWith(".qmc0")) {
                    File file = new File(path);
                    Mp3Info info = new Mp3Info();
                    info.title = file.getName();
                    info.url = file.getPath();
                    info.fileName = file.getPath();
                    info.createTime = AppContext.AppUtils.getFileModifiedTime(file.getPath());
                    info.duration = MediaUtil.getDurationByPlayer(info.url);
                    mp3Infos.add(info);
                }
            }
            cursor.close();
        }

        // A separate copy of the collected list is what gets posted to the UI thread.
        final ArrayList finalList = new ArrayList<>(mp3Infos);
        
        if (isInterrupted()) {
            return;
        }

        // Rechecked after the loop, because the scan may outlast the activity.
        if (!activity.isFinishing() && !activity.isDestroyed() && !isInterrupted()) {
            activity.runOnUiThread(new CaptureCallbacks.BackgroundTask(this, finalList, 27, 0));
        }
    }
}
