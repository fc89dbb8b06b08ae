package com.velbedor.duck.baseutils.utils;

import android.util.Log;

/**
 * Error logging of caught exceptions.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logError(Throwable e) {
        Log.e("LogUtils", String.valueOf(e), e);
    }
}
