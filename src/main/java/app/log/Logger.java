package app.log;

import android.util.Log;

/**
 * Logcat output at a given priority (Log.VERBOSE .. Log.ASSERT), optionally with a throwable's
 * stack trace. Nothing is written while enabled is false.
 */
public class Logger {
    public static boolean enabled = true;

    public static void log(int priority, String tag, String message) {
        if (enabled) {
            Log.println(priority, String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void log(int priority, String tag, String message, Throwable error) {
        log(priority, tag, message + '\n' + Log.getStackTraceString(error));
    }

    public static void log(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void println(int priority, String tag, String message) {
        log(priority, tag, message);
    }
}
