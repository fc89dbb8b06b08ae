/*
 * Holds five identifiers and formats them, with a timestamp, as one comma-separated line.
 */
package app.report;

import com.velbedor.duck.baseutils.utils.RecordDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class SecurityInfo {
    public final String deviceId;
    public final String appId;
    public final String sessionId;
    public final String traceId;
    public final String signature;

    public SecurityInfo(String deviceId, String appId, String sessionId, String traceId, String signature) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.sessionId = sessionId;
        this.traceId = traceId;
        this.signature = signature;
    }

    /**
     * The line is built on every call, so the timestamp reflects when toString runs, not when the
     * object was made.
     */
    @Override
    public final String toString() {
        // The line starts with a 17-digit timestamp in local time, followed by deviceId and appId
        // unchanged (",null" if null) and two fixed labels. The last three fields are cut to their
        // first 20 characters, so a 32-character sessionId keeps 20 and a 19-character one passes
        // through whole.
        StringBuffer buffer = new StringBuffer(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime()))
                .append("," + this.deviceId)
                .append("," + this.appId)
                .append(",APPSecuritySDK-ALIPAYSDK")
                .append(",3.4.0.202507280853")
                .append("," + (RecordDao.isEmpty(this.sessionId) || this.sessionId.length() < 20 ? this.sessionId : this.sessionId.substring(0, 20)))
                .append("," + (RecordDao.isEmpty(this.traceId) || this.traceId.length() < 20 ? this.traceId : this.traceId.substring(0, 20)))
                .append("," + (RecordDao.isEmpty(this.signature) || this.signature.length() < 20 ? this.signature : this.signature.substring(0, 20)));
        return buffer.toString();
    }
}
