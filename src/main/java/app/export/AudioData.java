/*
 * Runs one of two background jobs, chosen by the constructor used. Kind 0 writes a docx from key,
 * text and a file name, then hands the file to AppHandler.dispatch inside a DispatchTask. Kind 1
 * builds a JSON command plus session and device fields, logs a copy with the sid masked, and
 * encrypts the body with key. It posts the body through the ExtractTask's OkHttp client, decrypts
 * the reply, and dispatches the result to the success callback. Failures are reported through
 * SeparationApi.extractPages. Kind 1 blocks on a synchronous call, so run must not be invoked on
 * the main thread.
 */
package app.export;

import android.app.Activity;

import com.velbedor.duck.baseutils.utils.AppHandler;

import app.log.Logger;
import app.session.DeviceInfo;
import app.session.SessionManager;
import app.session.SpeechSocketUrl;
import app.ui.common.MultiTypeHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import kotlinx.coroutines.CommonUtilsKt;
import kotlinx.coroutines.ExportUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.ai.model.RecordingSession;
import app.ai.model.TextCallback;
import app.ai.model.ExtractTask;
import app.ai.model.SeparationApi;
import app.ai.model.ErrorCallback;

public final class AudioData implements Runnable {
    // 0: export a docx file, 1: request the vocal split history
    public final int kind;
    /**
     * For kind 0, the first argument to exportDocx; for kind 1, both the URL's c parameter and the
     * cipher key for the request and the reply.
     */
    public final String key;
    public final String text;
    /**
     * These untyped slots hold different objects per kind, and run casts them back according to
     * kind.
     */
    public final Object payload;
    public final Object listener;
    public final Object owner;

    /**
     * Export job: payload holds the file name, listener holds the helper used for messages, and
     * owner holds the activity passed on with the file.
     */
    public AudioData(String key, String text, String name, MultiTypeHelper helper, Activity activity) {
        this.kind = 0;
        this.key = key;
        this.text = text;
        this.payload = name;
        this.listener = helper;
        this.owner = activity;
    }

    /**
     * History job: the request key is fixed here, and text becomes the JSON cmd value.
     */
    public AudioData(ExtractTask api, String text, RecordingSession first, RecordingSession second) {
        this.kind = 1;
        this.payload = api;
        this.key = "1078";
        this.text = text;
        this.listener = first;
        this.owner = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
        case 0: {
            String name = (String) this.payload;
            MultiTypeHelper helper = (MultiTypeHelper) this.listener;
            Activity activity = (Activity) this.owner;
            try {
                File file = CommonUtilsKt.exportDocx(this.key, this.text, name);
                // The file reaches the activity only through AppHandler.dispatch, not on this
                // thread.
                AppHandler.dispatch(new DispatchTask(0, helper, file, activity));
            } catch (Exception eException) {
                Logger.log(5, "AiDocxExporter", "write docx failed: " + eException.getMessage());
                ExportUtils.showMessage(helper, "\u5bfc\u51fa\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
            return;
        }
        default: {
            ExtractTask api = (ExtractTask) this.payload;
            // In this branch listener receives failure messages through extractPages, and owner
            // receives the success result.
            TextCallback textCallback = (TextCallback) this.listener;
            ErrorCallback errorCallback = (ErrorCallback) this.owner;
            HashMap map = SeparationApi.sharedMap;
            try {
                // Unix seconds, for example 12345678 ms gives "12345". The same string goes into
                // the URL and into base.timestamp, so both carry one value.
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
                String baseUrl = SpeechSocketUrl.speechUrl;
                String url = "https://api.example/tuiwen/tts/api/c=" + this.key + "&v=3.0&t=" + timestamp
                        + "&a=YOUR_APP_ID";
                Logger.log(2, "VocalSplit_History_URL", url);

                JSONObject request = new JSONObject();
                request.put("cmd", this.text);
                request.put("param", null);

                JSONObject object3 = new JSONObject();
                object3.put("sha1", app.record.RecordOuter.getInstance().build().sha1);
                object3.put("df", app.record.RecordOuter.getInstance().build().df);
                String userid = SessionManager.getCurrentUser().getUserid();
                // Missing user fields are sent as empty strings rather than left out.
                object3.put("userid", userid != null ? userid : "");
                String sid = SessionManager.getCurrentUser().getSid();
                object3.put("sid", sid != null ? sid : "");
                object3.put("deviceid", DeviceInfo.getInstance().deviceId);
                // When the platform is null, "android" is sent instead.
                object3.put("osid", DeviceInfo.getInstance().platform != null
                        ? DeviceInfo.getInstance().platform
                        : "android");
                object3.put("lg", "zh_hans");
                object3.put("version", DeviceInfo.getInstance().versionName);
                object3.put("ua", DeviceInfo.getInstance().deviceInfo);
                object3.put("ap", "wifi");
                object3.put("appid", "YOUR_APP_ID");
                object3.put("timestamp", timestamp);
                object3.put("apiVersion", "4");
                object3.put("pid", "rtt");
                request.put("base", object3);

                // the session id is not written to the log
                Logger.log(2, "VocalSplit_History_UserId",
                        "userid=" + userid + ", sid=" + (sid != null ? "***" : null));

                String body = request.toString();
                // The masked copy is parsed from the already serialized body, so replacing sid
                // here does not change the bytes that are encrypted and sent.
                JSONObject masked = new JSONObject(body);
                masked.getJSONObject("base").put("sid", sid != null ? "***" : "");
                Logger.log(2, "VocalSplit_History_Body", masked.toString());

                // decryptResponse later uses the same key, so the request and the reply share one
                // cipher key.
                String encrypted = SeparationApi.encryptRequest(body, this.key);
                Logger.log(2, "VocalSplit_History_Encrypted", encrypted);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), encrypted);

                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.addHeader("Content-Type", "application/json; charset=utf-8");
                builder.post(requestBody);
                Request httpRequest = builder.build();

                // execute() blocks until the reply arrives, and try-with-resources closes the
                // response on every path out of the block.
                try (Response response = api.httpClient.newCall(httpRequest).execute()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        // A missing body is reported as a failure, and the success callback is not
                        // called.
                        SeparationApi.extractPages(textCallback, "\u670d\u52a1\u8fd4\u56de\u4e3a\u7a7a");
                    } else {
                        // string() reads the whole body at once; it is read once, and that text is
                        // both logged and decrypted.
                        String responseText = responseBody.string();
                        Logger.log(2, "VocalSplit_History_Response", responseText);

                        String decrypted = SeparationApi.decryptResponse(responseText, this.key);
                        Logger.log(2, "VocalSplit_History_Decrypted", decrypted != null ? decrypted : "decrypt failed");

                        // When decryption returns null, the raw reply text is delivered instead,
                        // so the success callback still gets a non-null string.
                        String result = decrypted != null ? decrypted : responseText;
                        AppHandler.dispatch(() -> errorCallback.onSuccess(result));
                    }
                } catch (IOException iOException) {
                    SeparationApi.extractPages(textCallback, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            } catch (Exception exception) {
                Logger.log(5, "VocalSplit_History_Error", exception.getMessage());
                SeparationApi.extractPages(textCallback, "\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
            return;
        }
        }
    }
}
