package config;

/**
 * Cached device values: serviceUrl keeps the Android ID once read (see VipQuotaUtils.getAndroidId).
 */
public final class DeviceInfo {
    public static String serviceUrl;
}
