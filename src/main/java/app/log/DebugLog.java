package app.log;

import android.util.Log;

import com.velbedor.duck.baseutils.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug logging: logcat through Logger while showLog is on, and log2File also appends the line to
 * debug.log in the app's external files folder. Tags are prefixed with globalTag unless
 * globalTagEmpty.
 */
public class DebugLog extends Logger {
    public static boolean showLog = true;
    public static String globalTag = "duck";
    public static boolean globalTagEmpty = false;

    public static String tag(String tag) {
        return globalTagEmpty ? tag : globalTag + "-" + tag;
    }

    public static void log(int priority, String tag, String message) {
        if (showLog) {
            Logger.log(priority, tag(tag), message);
        }
    }

    public static void d(int priority, String tag, String message) {
        log(priority, tag, message);
    }

    public static void e(int priority, String tag, String message) {
        log(priority, tag, message);
    }

    public static void logInfo(String message) {
        log(Log.INFO, "info", message);
    }

    public static void id(String message) {
        log(Log.DEBUG, "id", message);
    }

    public static void log2File(int priority, String tag, String message) {
        log(priority, tag, message);
        try {
            File dir = MyApplication.getInstance().getExternalFilesDir(null);
            if (dir == null) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            try (FileWriter writer = new FileWriter(new File(dir, "debug.log"), true)) {
                writer.write(time + " " + tag(tag) + ": " + message + "\n");
            }
        } catch (Exception ignored) {
            // The file copy is best effort; logcat already has the line.
        }
    }

    /** DebugLog.Logger: the logcat writer by the name some callers use. */
    public static class Logger extends app.log.Logger {
    }
}
