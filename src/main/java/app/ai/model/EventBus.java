package app.ai.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted tasks on the main thread, in posting order.
 */
public final class EventBus {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        mainHandler.post(task);
    }
}
