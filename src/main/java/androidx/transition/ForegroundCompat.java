package androidx.transition;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

/**
 * Starts a service in the foreground with a foreground-service type where the system has types.
 */
public final class ForegroundCompat {
    /** The notification id the recording service posts under. */
    public static final int NOTIFICATION_ID = 2026;

    private ForegroundCompat() {
    }

    public static void startForeground(Service service, Notification notification, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(NOTIFICATION_ID, notification, type);
        } else {
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }
}
