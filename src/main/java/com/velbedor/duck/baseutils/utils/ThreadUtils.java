package com.velbedor.duck.baseutils.utils;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void post(Runnable task) {
        AppHandler.post(task);
    }
}
