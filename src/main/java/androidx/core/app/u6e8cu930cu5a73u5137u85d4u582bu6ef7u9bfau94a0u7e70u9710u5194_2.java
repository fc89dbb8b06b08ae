package androidx.core.app;

import android.os.Build;

/** Notification-channel checks. */
public final class u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 {

    private u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2() {
    }

    /** Makes sure notification channels exist on this Android version (API 26 and up). */
    public static void 祏奀脎剰() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            throw new IllegalStateException("Notification channels need Android 8.0 (API 26)");
        }
    }
}
