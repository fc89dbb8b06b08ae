package app.common;

import device.DeviceInfo;

/** Reads values out of the device/app configuration. */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static String getAppId(DeviceInfo info) {
        return info.appId;
    }
}
