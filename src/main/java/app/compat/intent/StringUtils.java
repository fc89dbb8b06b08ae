/*
 * Builds the JSON payload for retain-event reports from the device info held by RecordOuter, and
 * sends event uploads off the calling thread. buildRetainJson reads every field from
 * RecordOuter.getInstance().build(). uploadEvent wraps the request in an EventUploadTask, hands it
 * this instance and submits it to ThreadPoolHelper.executor. retry goes back through uploadEvent,
 * so first and repeated attempts share one queue.
 */
package app.compat.intent;

import android.util.Log;

import device.DeviceInfo;
import app.file.AppUtils;
import app.file.HashUtils;
import app.oaid.identity.EventType;
import app.oaid.identity.EventUploadTask;
import app.oaid.identity.ResultCallback;
import app.media.ThreadPoolHelper;
import app.record.RecordOuter;

import org.json.JSONObject;

public final class StringUtils {
    /**
     * Set to 0 by the constructor only when its argument is 1, and no code shown here changes it
     * afterwards.
     */
    public int status;
    /** Retries spent by the upload tasks on this reporter (EventUploadTask gives up after three). */
    public int retryCount;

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
        // This object is returned even on failure: an SDK that is not initialised yields an empty
        // object, and an exception partway through leaves only the keys put before it.
        JSONObject temp = new JSONObject();
        try {
            if (RecordOuter.getInstance().build() == null) {
                Log.e("BizRetainEventRequest", "MySdk is not init");
                throw new Exception("MySdk is not init");
            }
            Log.e("BizRetainEventRequest", RecordOuter.getInstance().build().buildMissingReport());
            temp.put("sha1", RecordOuter.getInstance().build().sha1);
            temp.put("df", RecordOuter.getInstance().build().df);
            temp.put("userid", RecordOuter.getInstance().build().userid);
            temp.put("sid", RecordOuter.getInstance().build().sid);
            temp.put("deviceid", RecordOuter.getInstance().build().deviceId);
            temp.put("osid", RecordOuter.getInstance().build().osid);
            temp.put("lg", RecordOuter.getInstance().build().language);
            temp.put("version", RecordOuter.getInstance().build().version);
            temp.put("ua", RecordOuter.getInstance().build().ua);
            temp.put("model", RecordOuter.getInstance().build().ua);
            // A fixed value, not read from the device info.
            temp.put("ap", "wifi");
            temp.put("appid", RecordOuter.getInstance().build().appId);
            temp.put("uag", RecordOuter.getInstance().build().uag);
            temp.put("imei", RecordOuter.getInstance().build().carrier);
            temp.put("oaid", RecordOuter.getInstance().build().getOaid());
            // md5 values are computed lazily and cached on the device info
            DeviceInfo oaidInfo = RecordOuter.getInstance().build();
            // A non-empty cached hash is reused as it is, so it is not refreshed if getOaid later
            // returns something else.
            if (AppUtils.isEmpty(oaidInfo.oaidMd5)) {
                oaidInfo.oaidMd5 = HashUtils.md5(oaidInfo.getOaid());
            }
            temp.put("oaidmd5", oaidInfo.oaidMd5);
            temp.put("androidid", RecordOuter.getInstance().build().getAndroidId());
            DeviceInfo androidIdInfo = RecordOuter.getInstance().build();
            if (AppUtils.isEmpty(androidIdInfo.androidIdMd5)) {
                androidIdInfo.androidIdMd5 = HashUtils.md5(androidIdInfo.getAndroidId());
            }
            temp.put("androididmd5", androidIdInfo.androidIdMd5);
            temp.put("ip", RecordOuter.getInstance().build().screen);
            temp.put("idfa", RecordOuter.getInstance().build().channel);
        } catch (Exception e) {
            Log.e("BizRetainEventRequest", e.getMessage());
        }
        return temp;
    }

    public final void uploadEvent(EventType eventType, String appId, String oaid, String ip, ResultCallback callback) {
        int code = eventType.ordinal();
        // Returns at once; the upload runs on the shared executor, and the task receives this
        // instance so it can retry.
        ThreadPoolHelper.executor.execute(new EventUploadTask(this, eventType, appId, oaid, ip, callback));
    }

    /** Queues the same upload again; called by EventUploadTask after a failed attempt. */
    public final void retry(EventType eventType, String appId, String oaid, String ip, ResultCallback callback) {
        // Submits a new task instead of re-running the old one, so each attempt is queued as a
        // separate job.
        uploadEvent(eventType, appId, oaid, ip, callback);
    }
}
