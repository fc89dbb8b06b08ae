package app.file;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * App state and media/asset helpers: the static members of BillsAdapter under the names the
 * callers use, plus the foreground check they call.
 */
public abstract class AppState extends BillsAdapter {

    /** True while this app's process is the foreground one. */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppReady(Context context) {
        return isForeground(context);
    }

    public static boolean isAvailable(Context context) {
        return isForeground(context);
    }

    public static boolean isAppForeground(Context context) {
        return isForeground(context);
    }

    /** Storage (MANAGE_EXTERNAL_STORAGE) permission. */
    public static boolean isGranted(Context context) {
        return hasManageStoragePermission(context);
    }

    public static boolean hasPermission(Context context) {
        return hasManageStoragePermission(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** Reads the file at path, decrypting its text with key. */
    public static String buildFilePath(String path, String key) {
        return readFileContent(path, key);
    }

    public static String readFile(String path, String key) {
        return readFileContent(path, key);
    }

    public static String readAssetFile(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    public static String readAssetText(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    public static String formatPrice(String pattern, String value) {
        return formatDecimal(pattern, value);
    }

    /** timestamp is in seconds. */
    public static String formatDate(String timestamp, String format) {
        return formatTime(timestamp, format);
    }

    public static void play(String audioFilePath, MediaPlayer.OnPreparedListener preparedListener,
                            MediaPlayer.OnCompletionListener completionListener) {
        playAudio(audioFilePath, preparedListener, completionListener);
    }

    public static Bitmap drawText(Bitmap sourceBitmap, String text, Paint paint, int xPos, int yPos) {
        return drawTextOnBitmap(sourceBitmap, text, paint, xPos, yPos);
    }

    public static void requireNonNull(Object arg) {
        checkNotNull(arg);
    }

    public static void removeFromList(String id, ArrayList groups) {
        removeItemsById(id, groups);
    }
}
