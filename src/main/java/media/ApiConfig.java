package media;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velbedor.duck.baseutils.MyApplication;

import org.json.JSONObject;

import app.model.UserData;
import app.session.DeviceInfo;
import app.session.SessionManager;

/**
 * The "base" part of every backend request: device, user and app values, as JSON.
 */
public class ApiConfig {

    /** Full request base: device, signed-in user (0 when none) and app values. */
    public static JSONObject getInstance() {
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceInfo device = ensureDevice();
            UserData user = SessionManager.getCurrentUser();
            jsonObject.put("sha1", device.signatureHash);
            jsonObject.put("deviceid", device.deviceId);
            jsonObject.put("osid", "and");
            // userid is sent as the number 0 when empty and as a string otherwise.
            String userId = user == null ? null : user.getUserid();
            jsonObject.put("userid", TextUtils.isEmpty(userId) ? (Object) 0L : userId);
            if (user != null && !TextUtils.isEmpty(user.getGuestid())) {
                jsonObject.put("guestid", user.getGuestid());
            }
            jsonObject.put("sid", user == null ? "" : user.getSid());
            jsonObject.put("lg", device.language);
            jsonObject.put("df", device.channel);
            jsonObject.put("version", device.versionName);
            String model = Build.MODEL;
            jsonObject.put("model", TextUtils.isEmpty(model) ? "0" : model);
            // Stays "0" unless MyApplication.sessionId is set.
            jsonObject.put("oaid", TextUtils.isEmpty(MyApplication.sessionId) ? "0" : MyApplication.sessionId);
            jsonObject.put("appid", "lyduck");
            jsonObject.put("ua", device.deviceInfo);
            jsonObject.put("ap", "wifi");
            jsonObject.put("apiVersion", "4");
            jsonObject.put("pid", "rtt");
            jsonObject.put("apiversion", "1");
            jsonObject.put("thirduid", MyApplication.getClientId());
            jsonObject.put("installfrom", MyApplication.getInstallerPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getBaseUrl() {
        return getInstance();
    }

    public static JSONObject getConfig() {
        return getInstance();
    }

    public static JSONObject getServiceUrl() {
        return getInstance();
    }

    public static JSONObject getRequestHeaders() {
        return getInstance();
    }

    public static JSONObject getRequestParams() {
        return getInstance();
    }

    /** Short base of the speech and chat services: device, user and app values. */
    public static JSONObject getBase() {
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceInfo device = ensureDevice();
            UserData user = SessionManager.getCurrentUser();
            jsonObject.put("sha1", device.signatureHash);
            jsonObject.put("deviceid", device.deviceId);
            jsonObject.put("osid", device.platform);
            jsonObject.put("userid", user == null ? "" : user.getUserid());
            jsonObject.put("sid", user == null ? "" : user.getSid());
            jsonObject.put("lg", device.language);
            jsonObject.put("df", device.channel);
            jsonObject.put("version", device.versionName);
            jsonObject.put("ua", device.deviceInfo);
            jsonObject.put("ap", "wifi");
            jsonObject.put("apiVersion", "4");
            jsonObject.put("pid", "rtt");
            jsonObject.put("thirduid", MyApplication.getClientId());
            jsonObject.put("installfrom", MyApplication.getInstallerPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getBaseParams() {
        return getBase();
    }

    public static JSONObject createConfig(String guestId) {
        return create(guestId);
    }

    /**
     * Base of the sign-in requests. With a guest id the request is a guest's: userid "0", the
     * guest id and the session id are sent.
     */
    public static JSONObject create(String guestId) {
        boolean isGuestRequest = !TextUtils.isEmpty(guestId);
        JSONObject jsonObject = new JSONObject();
        try {
            DeviceInfo device = ensureDevice();
            jsonObject.put("sha1", orDefault(device.signatureHash, ""));
            jsonObject.put("deviceid", orDefault(device.deviceId, ""));
            jsonObject.put("osid", "and");
            UserData user = SessionManager.getCurrentUser();
            // A session with both guestid and sid forces userid to "0", as does a guest request.
            boolean hasSessionInfo = user != null && !TextUtils.isEmpty(user.getGuestid()) && !TextUtils.isEmpty(user.getSid());
            String userId = user == null ? "" : user.getUserid();
            jsonObject.put("userid", !isGuestRequest && !hasSessionInfo && !TextUtils.isEmpty(userId) ? userId.trim() : "0");
            if (isGuestRequest && user != null && !TextUtils.isEmpty(user.getSid())) {
                jsonObject.put("sid", user.getSid().trim());
            }
            jsonObject.put("lg", orDefault(device.language, "zh_hans"));
            jsonObject.put("df", orDefault(device.channel, "huawei"));
            jsonObject.put("version", orDefault(device.versionName, "1.2.8"));
            String model = TextUtils.isEmpty(Build.MODEL) ? Build.MANUFACTURER : Build.MODEL;
            jsonObject.put("model", TextUtils.isEmpty(model) ? "android" : model);
            jsonObject.put("pid", "rtt");
            if (isGuestRequest) {
                jsonObject.put("guestid", guestId.trim());
            }
            jsonObject.put("thirduid", MyApplication.getClientId());
            jsonObject.put("installfrom", MyApplication.getInstallerPackageName());
        } catch (Exception e) {
            Log.e("ApiConfig", "build login base failed", e);
        }
        return jsonObject;
    }

    /** The device values, read once when the signature hash or device id is still empty. */
    static DeviceInfo ensureDevice() {
        DeviceInfo device = DeviceInfo.getInstance();
        if (TextUtils.isEmpty(device.signatureHash) || TextUtils.isEmpty(device.deviceId)) {
            device.init();
        }
        return device;
    }

    static String orDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
