package errorlog;

import android.util.Log;

/**
 * Keeps a caught, non-fatal error in the log.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void record(Throwable th) {
        Log.w("ErrorLog", String.valueOf(th), th);
    }
}
