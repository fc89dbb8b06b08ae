package androidx.core.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;

/** Service starting on Android 8.0 and up. */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {

    private u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2() {
    }

    /** Starts the service as a foreground service. */
    public static ComponentName 揫埨楸氐澷钍(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
