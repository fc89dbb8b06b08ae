package app.pay;

import android.util.Log;

/**
 * Log lines of the pay pages' update.
 */
public final class PayLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(Throwable error) {
        Log.e("PayLog", String.valueOf(error.getMessage()), error);
    }
}
