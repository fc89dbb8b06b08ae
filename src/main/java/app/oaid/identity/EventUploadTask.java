/*
 * Sends one tracking event as a JSON POST and reports the outcome through a ResultCallback. run
 * builds a root object with the command, app id and base data, plus vendor and event objects whose
 * fields depend on the event type. It then posts the object and maps the response status to
 * success or failure. Any exception on that path enters retry handling, which counts attempts in
 * the retryCount field of the app info object rather than in the task.
 */
package app.oaid.identity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import app.compat.intent.StringUtils;
import app.file.AppUtils;
import app.tracker.AudioData;

public final class EventUploadTask implements Runnable {
    public final EventType eventType;
    public final String activationTime;
    public final String value;
    public final String retainTime;
    public final ResultCallback callback;
    public final StringUtils appInfo;

    public EventUploadTask(StringUtils appInfo,
                           EventType eventType, String value,
                           String activationTime, String retainTime,
                           ResultCallback callback) {
        this.appInfo = appInfo;
        this.eventType = eventType;
        this.value = value;
        this.activationTime = activationTime;
        this.retainTime = retainTime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StringUtils info = appInfo;
        String val = value;
        EventType type = eventType;
        ResultCallback cb = callback;
        Exception error;
        try {
            AudioData.getInstance()
                    .getConfig().getClass();
            String url = null;
            URL obj = new URL(url);
            JSONObject root = new JSONObject();
            root.put("cmd", "eventCall");
            root.put("appid", AudioData.getInstance()
                    .getConfig().appId);
            root.put("base", StringUtils.buildRetainJson());

            JSONObject vendor = new JSONObject();
            JSONObject event = new JSONObject();
            AudioData.getInstance().getConfig().getClass();
            String trackerId = null;
            vendor.put("trackid", trackerId);

            // The type goes out as the enum's string code, so PAY becomes "2"; the value is
            // omitted when AppUtils.isNullOrEmpty reports it.
            event.put("type", type.getType());
            boolean valEmpty = AppUtils.isNullOrEmpty(val);
            if (!valEmpty) {
                event.put("value", val);
            }
            // Both payment kinds carry the order number and product id read from the shared
            // config.
            if (type == EventType.PAY || type == EventType.PAY_ORDER) {
                event.put("out_trade_no", AudioData.getInstance()
                        .getConfig().outTradeNo);
                event.put("product_id", AudioData.getInstance()
                        .getConfig().productId);
            }

            // ACTIVE sends only the activation time, KEEP sends it together with the retain time,
            // and other types send neither.
            String actiTime = activationTime;
            if (type == EventType.ACTIVE) {
                event.put("activation_time", actiTime);
            }

            if (type == EventType.KEEP) {
                event.put("activation_time", actiTime);
                event.put("retain_time", retainTime);
            }

            root.put("vendor", vendor);
            root.put("event", event);
            String payload = root.toString();
            URLConnection conn = obj.openConnection();
            HttpURLConnection connection = (HttpURLConnection) conn;
            // Only the connect phase is bounded, at 20 seconds; no read timeout is set here.
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

            // The payload is encoded as UTF-8 to match the charset declared in the Content-Type
            // header.
            wr.write(payload.getBytes("utf8"));
            wr.flush();
            wr.close();

            InputStream stream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String resp = "";
            String line;
            // Lines are joined without separators, which does not affect JSON parsing.
            while ((line = reader.readLine()) != null) {
                resp += line;
            }
            JSONObject json = new JSONObject(resp);
            String status = json.getString("status");
            // Status "0" passes the raw response text to onSuccess, "100027" gets a fixed message,
            // and any other status forwards the server's descinfo text.
            if ("0".equals(status)) {
                cb.onSuccess(resp);
            } else {
                if (status.equals("100027")) {
                    cb.onFailed("请检查权限或升级版本");
                } else {
                    cb.onFailed(json.getString("descinfo"));
                }
            }
            // Returning here keeps a completed exchange, even one reported as failed, out of the
            // retry path. Only thrown exceptions reach it, including ones thrown by the callbacks.
            return;
        } catch (Exception e) {
            error = e;
        }
        try {
            AudioData.getInstance()
                    .getConfig().getClass();
            // If the counter starts at 0, failures at counts 0, 1 and 2 each schedule a retry with
            // the same arguments. The fourth consecutive failure then resets the counter to 0 and
            // reports that attempt's exception message.
            int count = info.retryCount;
            if (count < 3) //重试几次
            {
                info.retryCount++;
                info.retry(eventType, value, activationTime, retainTime, callback);
            } else {
                info.retryCount = 0;
                cb.onFailed(error.getMessage());
            }
        } catch (Exception e) {
            // A failure during retry handling is reported directly and leaves the counter as it
            // is.
            cb.onFailed(e.getMessage());
        }
    }
}
