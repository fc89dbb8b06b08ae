package guard;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Guards against repeated taps: a tap counts as blocked when the previous one on the same screen
 * came less than 800 ms earlier; asks less than 100 ms apart are one tap asked again by its handler.
 */
public final class ClickGuard {
    public static final long INTERVAL_MS = 800L;
    static final long SAME_TAP_MS = 100L;
    public static ClickGuard instance;

    public Activity lastActivity;
    public long lastClickAt;

    public static synchronized ClickGuard getInstance() {
        if (instance == null) {
            instance = new ClickGuard();
        }
        return instance;
    }

    public synchronized boolean isBlocked(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        // a click handler asks more than once for one tap (TranslateClickListener): those asks are the same tap
        if (activity == lastActivity && lastClickAt > 0 && now - lastClickAt < SAME_TAP_MS) {
            return false;
        }
        boolean blocked = activity == lastActivity && lastClickAt > 0 && now - lastClickAt < INTERVAL_MS;
        lastActivity = activity;
        lastClickAt = now;
        return blocked;
    }
}
