/*
 * Holds device, app and session identifiers as public fields and reports which of them are still
 * empty. The Android ID and OAID are read lazily from stored preferences and cached.
 * buildMissingReport fills androidIdMd5 and oaidMd5 from those IDs when they are empty, so calling
 * it can change those fields. The report is built only after loaded becomes true.
 */
package device;

import app.file.AppUtils;
import app.file.ConvertUtils;
import app.file.ChatPayloadParser;

public final class DeviceInfo {

    public String network;
    public String deviceId;
    public String userid;
    public String osid;
    public String androidIdMd5;
    public String androidIdCache;
    public String carrier;
    public String version;
    public String model;
    public String brand;
    public String oaidCache;
    public String screen;
    public String language;
    public String oaidMd5;
    public String appId;
    public String appPackage;
    public String uag;
    public String channel;
    public String df;
    public String sha1;
    public String ua;
    public String sid;
    /** The order of the latest payment, reported with payment events. */
    public String outTradeNo;
    public String productId;
    /**
     * Gate for buildMissingReport. While it is false, the report is the empty string.
     */
    public boolean loaded = false;

    /**
     * Reads the KEY_ANDROID preference on the first call and caches it. A null result is not
     * cached, so the read repeats until a value exists.
     */
    public final String getAndroidId() {
        if (androidIdCache == null) {
            androidIdCache = (String) ConvertUtils.readPreference("", "KEY_ANDROID");
        }
        return androidIdCache;
    }

    /**
     * Uses the same lazy caching as getAndroidId, with the KEY_OAID preference.
     */
    public final String getOaid() {
        if (oaidCache == null) {
            oaidCache = (String) ConvertUtils.readPreference("", "KEY_OAID");
        }
        return oaidCache;
    }

    /**
     * Appends one "<field>为空;" entry for each empty field, in a fixed order. For example, with
     * every field set except sha1 and uag, the result is "sha1为空;uag为空;trackId为空;".
     */
    public final String buildMissingReport() {
        if (!loaded)
            return "";
        StringBuilder missingFields = new StringBuilder();
        if (AppUtils.isNullOrEmpty(this.sha1))
            missingFields.append("sha1为空;");
        if (AppUtils.isNullOrEmpty(this.df))
            missingFields.append("df为空;");
        if (AppUtils.isNullOrEmpty(this.userid))
            missingFields.append("userid为空;");
        if (AppUtils.isNullOrEmpty(this.sid))
            missingFields.append("sid为空;");
        if (AppUtils.isNullOrEmpty(this.deviceId))
            missingFields.append("deviceid为空;");
        if (AppUtils.isNullOrEmpty(this.osid))
            missingFields.append("osid为空;");
        if (AppUtils.isNullOrEmpty(this.language))
            missingFields.append("lg为空;");
        if (AppUtils.isNullOrEmpty(this.version))
            missingFields.append("version为空;");
        if (AppUtils.isNullOrEmpty(this.ua))
            missingFields.append("ua为空;");
        if (AppUtils.isNullOrEmpty(this.appPackage))
            missingFields.append("ap为空;");
        if (AppUtils.isNullOrEmpty(this.appId))
            missingFields.append("appid为空;");
        if (AppUtils.isNullOrEmpty(this.uag))
            missingFields.append("uag为空;");
        if (AppUtils.isNullOrEmpty(getOaid()))
            missingFields.append("oaid为空;");
        // Derives the hash only when it is empty, then checks it again. The field is reported only
        // if the derivation also leaves it empty.
        if (AppUtils.isNullOrEmpty(this.oaidMd5))
            this.oaidMd5 = ChatPayloadParser.md5Hex(getOaid());
        if (AppUtils.isNullOrEmpty(this.oaidMd5))
            missingFields.append("oaidmd5为空;");
        if (AppUtils.isNullOrEmpty(getAndroidId()))
            missingFields.append("androidid为空;");
        // Applies the same derive-then-recheck step to the Android ID hash.
        if (AppUtils.isNullOrEmpty(this.androidIdMd5))
            this.androidIdMd5 = ChatPayloadParser.md5Hex(getAndroidId());
        if (AppUtils.isNullOrEmpty(this.androidIdMd5))
            missingFields.append("androididmd5为空;");
        // No track id is held here, so it is always reported as missing
        if (AppUtils.isNullOrEmpty(null))
            missingFields.append("trackId为空;");
        return missingFields.toString();
    }


}
