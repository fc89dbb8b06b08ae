package logging;

import android.util.Log;

/**
 * The app's log: level is an android.util.Log priority; nothing is printed while showLog is off.
 * An empty tag falls back to globalTag.
 */
public final class Logger {
    public static boolean showLog = true;
    public static String globalTag = "KLog";
    public static boolean globalTagEmpty = false;

    public static void log(int level, String tag, String msg) {
        if (!showLog) return;
        Log.println(level, tagOf(tag), msg == null ? "null" : msg);
    }

    public static void log(int level, String tag, String msg, Throwable t) {
        if (!showLog) return;
        Log.println(level, tagOf(tag), (msg == null ? "null" : msg) + '\n' + Log.getStackTraceString(t));
    }

    static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? (globalTagEmpty ? "" : globalTag) : tag;
    }
}
