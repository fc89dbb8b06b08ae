package cn.belnoro.android.utils;

import android.util.Log;

/**
 * Log output of the analytics code; quiet unless enabled.
 */
public final class GELog {
    public static boolean enabled = false;

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, msg);
    }
}
