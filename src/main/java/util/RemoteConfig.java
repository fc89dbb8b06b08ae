package util;

import device.DeviceInfo;

import app.file.HashUtils;

/**
 * Identifiers sent to the attribution service.
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static String md5(String text) {
        return HashUtils.md5(text);
    }

    /** One id for the device: the md5 of its android id and oaid. */
    public static String buildDeviceId(DeviceInfo info) {
        String androidId = info.getAndroidId() == null ? "" : info.getAndroidId();
        String oaid = info.getOaid() == null ? "" : info.getOaid();
        return md5(androidId + oaid);
    }
}
