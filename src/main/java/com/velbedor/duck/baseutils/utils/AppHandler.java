package com.velbedor.duck.baseutils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's main-thread handler: work posted here runs on the UI thread, in posting order.
 */
public final class AppHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler HANDLER = mainHandler;

    private AppHandler() {
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void dispatch(Runnable task) {
        mainHandler.post(task);
    }
}
