package log;

import android.util.Log;

/** Debug and error logging of the statistics code. */
public class SettingsStore {

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logError(Throwable error) {
        Log.e("mspl", "error", error);
    }
}
