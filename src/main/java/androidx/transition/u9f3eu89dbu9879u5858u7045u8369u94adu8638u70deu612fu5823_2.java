package androidx.transition;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Foreground start of the screen-audio capture service (Android 10 and up). */
public final class u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 {
    /** Notification id of the capture service. */
    public static final int NOTIFICATION_ID = 2015;

    private u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2() {
    }

    /** Puts the service in the foreground as a media-projection service. */
    public static void 岽牕给枍酤(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }
}
