package app.compat.intent;

import android.util.Log;

import device.DeviceInfo;
import app.file.AppUtils;
import app.file.HashUtils;
import app.oaid.identity.EventType;
import app.oaid.identity.EventUploadTask;
import app.oaid.identity.ResultCallback;
import app.runtime.AppSettings;
import app.runtime.TaskRunner;
import app.sdk.SdkHolder;

import org.json.JSONObject;

public final class StringUtils {
    public int status;

    /**
     * Any argument other than 1 returns early, leaving status at its field default.
     */
    public StringUtils(int i) {
        if (i != 1) {
            return;
        }
        status = 0;
    }

    /**
     * 构建上传类的JSONObject
     */
    public static JSONObject buildRetainJson() {
        // Any failure, including an uninitialised SDK, is logged and swallowed, so callers get a
        // partly filled or empty object and never an exception.
        JSONObject temp = new JSONObject();
        try {
            // Throwing here jumps straight to the catch, so an uninitialised SDK yields an empty
            // object with no keys.
            if (SdkHolder.getInstance().getDeviceInfo() == null) {
                Log.e("BizRetainEventRequest", "MySdk is not init");
                throw new Exception("MySdk is not init");
            }
            Log.e("BizRetainEventRequest", SdkHolder.getInstance().getDeviceInfo().describe());
            temp.put("sha1", SdkHolder.getInstance().getDeviceInfo().sha1);
            temp.put("df", SdkHolder.getInstance().getDeviceInfo().df);
            temp.put("userid", SdkHolder.getInstance().getDeviceInfo().userid);
            temp.put("sid", SdkHolder.getInstance().getDeviceInfo().sid);
            temp.put("deviceid", SdkHolder.getInstance().getDeviceInfo().deviceId);
            temp.put("osid", SdkHolder.getInstance().getDeviceInfo().osid);
            temp.put("lg", SdkHolder.getInstance().getDeviceInfo().language);
            temp.put("version", SdkHolder.getInstance().getDeviceInfo().version);
            temp.put("ua", SdkHolder.getInstance().getDeviceInfo().ua);
            temp.put("model", SdkHolder.getInstance().getDeviceInfo().ua);
            temp.put("ap", "wifi");
            temp.put("appid", SdkHolder.getInstance().getDeviceInfo().appId);
            temp.put("uag", SdkHolder.getInstance().getDeviceInfo().uag);
            temp.put("imei", SdkHolder.getInstance().getDeviceInfo().carrier);
            temp.put("oaid", SdkHolder.getInstance().getDeviceInfo().getOaid());
            // md5 values are computed lazily and cached on the device info
            DeviceInfo oaidInfo = SdkHolder.getInstance().getDeviceInfo();
            // The hash is computed only while the cached value is empty; later calls reuse it even
            // if the oaid changes afterwards.
            if (AppUtils.isEmpty(oaidInfo.oaidMd5)) {
                oaidInfo.oaidMd5 = HashUtils.md5(oaidInfo.getOaid());
            }
            temp.put("oaidmd5", oaidInfo.oaidMd5);
            temp.put("androidid", SdkHolder.getInstance().getDeviceInfo().getAndroidId());
            DeviceInfo androidIdInfo = SdkHolder.getInstance().getDeviceInfo();
            // The same lazy caching applies to the android id hash.
            if (AppUtils.isEmpty(androidIdInfo.androidIdMd5)) {
                androidIdInfo.androidIdMd5 = HashUtils.md5(androidIdInfo.getAndroidId());
            }
            temp.put("androididmd5", androidIdInfo.androidIdMd5);
            temp.put("ip", SdkHolder.getInstance().getDeviceInfo().screen);
            temp.put("idfa", SdkHolder.getInstance().getDeviceInfo().channel);
        } catch (Exception e) {
            Log.e("BizRetainEventRequest", e.getMessage());
        }
        return temp;
    }

    /**
     * Returns at once; the upload runs on the shared executor and its outcome reaches the caller
     * only through the callback.
     */
    public final void uploadEvent(EventType eventType, String appId, String oaid, String ip, ResultCallback callback) {
        int code = AppSettings.eventTypeCode;
        TaskRunner.executor.execute(new EventUploadTask(this, eventType, appId, oaid, ip, callback));
    }

}
