package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's device id. It needs the phone-state permission, so it throws
 * SecurityException until that is granted (callers read it again on "permissionok").
 */
public final class DeviceUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String readDeviceState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String id = Build.VERSION.SDK_INT >= 26 ? manager.getImei() : manager.getDeviceId();
        return id == null ? "" : id;
    }
}
