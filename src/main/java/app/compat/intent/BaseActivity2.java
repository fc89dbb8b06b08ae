package app.compat.intent;

import android.os.Build;

/**
 * Base of the app's long-lived managers, with the process-wide network timeouts (ms) of the
 * recognition clients and the platform check for typed Parcelable extras.
 */
public abstract class BaseActivity2 {
    public static int connectTimeout = 10000;
    public static int readTimeout = 10000;

    /** Android 13 (Tiramisu) and later have getParcelableExtra(String, Class). */
    public static boolean supportsTypedParcelable() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
