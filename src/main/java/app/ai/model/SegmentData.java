/*
 * Runs a Runnable on the Android main thread: it is wrapped in an AudioComparator, then executed
 * inline if the caller is already on the main looper, or else posted to a shared main-looper
 * Handler.
 */
package app.ai.model;

import android.os.Handler;
import android.os.Looper;

public abstract class SegmentData {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static void runOnMainThread(Runnable runnable) {
        Runnable task = new AudioComparator(0, runnable);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
