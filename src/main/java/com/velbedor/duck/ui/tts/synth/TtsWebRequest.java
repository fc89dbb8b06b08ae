/*
 * Builds an encrypted JSON command for a text-to-speech service, posts it asynchronously with
 * OkHttp, and reports the decoded result through a two-method callback. The request path wraps the
 * caller's JSON in a root object with a device and session "base" block, encrypts it with a
 * per-request seconds timestamp, and puts that same timestamp in the URL. Responses are decoded
 * from a JSON envelope, and non-200 service codes are mapped to app error codes before reaching
 * the caller. One shared client and a host-keyed cookie map are static and used by every request.
 */
package com.velbedor.duck.ui.tts.synth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velbedor.duck.baseutils.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;

import app.file.BillsAdapter;
import app.login.DefaultWorkRecordSeeder;
import app.session.DeviceInfo;
import app.session.SessionManager;
import logging.Logger;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends encrypted v9 TTS requests over HTTP and decodes their responses.
 */
public final class TtsWebRequest {

    /**
     * Normalised outcome of one response: an empty code becomes "500" and a null body becomes "",
     * so callers never see null fields.
     */
    public static final class DecodedResponse {
        public final boolean success;
        public final String code;
        public final String body;

        public DecodedResponse(boolean success, String code, String body) {
            this.success = success;
            this.code = TextUtils.isEmpty(code) ? "500" : code;
            this.body = body == null ? "" : body;
        }
    }

    /**
     * OkHttp invokes these from its own background thread, not the caller's thread; each finished
     * path in request calls one of them.
     */
    public interface Callback {
        void onSuccess(String body);
        void onFailure(String code, String message);
    }

    private static final String TAG = "TtsWebRequest";
    private static final String BASE_URL = "https://tts.example/tts/api/c=";
    private static final String TTS_APP_ID = "YOUR_TTS_APP_ID";
    private static final String TTS_VERSION = "9.1";
    /**
     * At 0, every check of retryTimes < MAX_REPEAT_TIMES is false, so the first failure goes
     * straight to the callback.
     */
    private static final int MAX_REPEAT_TIMES = 0;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Maps numeric command ids to the names sent as "cmd"; filled once in the static block.
     */
    private static final Map<String, String> SYNTH_COMMANDS = new HashMap<String, String>();
    /**
     * Keyed by host only, so every path on a host shares one cookie list; the CookieJar below
     * locks on this map because OkHttp calls it from several dispatcher threads.
     */
    private static final Map<String, List<Cookie>> COOKIE_STORE = new HashMap<String, List<Cookie>>();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // Expired cookies are pruned here and the pruned list is written back, or the
                    // host is dropped once nothing is left, so the map does not keep stale
                    // entries.
                    synchronized (COOKIE_STORE) {
                        List<Cookie> cookies = COOKIE_STORE.get(url.host());
                        if (cookies == null || cookies.isEmpty()) {
                            return Collections.emptyList();
                        }
                        long now = System.currentTimeMillis();
                        ArrayList<Cookie> valid = new ArrayList<Cookie>();
                        for (Cookie cookie : cookies) {
                            if (cookie.expiresAt() > now) {
                                valid.add(cookie);
                            }
                        }
                        if (valid.size() != cookies.size()) {
                            if (valid.isEmpty()) {
                                COOKIE_STORE.remove(url.host());
                            } else {
                                COOKIE_STORE.put(url.host(), valid);
                            }
                        }
                        return valid;
                    }
                }

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    if (cookies == null || cookies.isEmpty()) {
                        return;
                    }
                    synchronized (COOKIE_STORE) {
                        // A response's cookies replace the host's whole stored list rather than
                        // merging with it, and the copy keeps later changes to OkHttp's list out
                        // of the store.
                        COOKIE_STORE.put(url.host(), new ArrayList<Cookie>(cookies));
                    }
                }
            })
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    static {
        SYNTH_COMMANDS.put("12001", "synth");
        SYNTH_COMMANDS.put("12012", "splitText");
        SYNTH_COMMANDS.put("12014", "synthV2");
    }

    private TtsWebRequest() {
    }

    /**
     * Public entry point, which always starts at retry count 0.
     */
    public static void request(Context context, String command, String json, int vipType, Callback callback) {
        request(context, command, json, vipType, callback, 0);
    }

    private static void request(final Context context, final String command, final String json, final int vipType, final Callback callback, final int retryTimes) {
        final long startAt = System.currentTimeMillis();
        // Checked before anything is built, so an offline device gets a "500" failure
        // synchronously on the calling thread.
        if (!BillsAdapter.isNetworkAvailable(context)) {
            logError(command, "skip", "没有网络,请联网", json, null, startAt, -1);
            callback.onFailure("500", "没有网络,请联网");
            return;
        }

        // A null json is treated as empty, which buildRootPayload turns into a JSON null "param".
        String businessJson = json == null ? "" : json;
        // The timestamp in seconds is the request's t= value and part of its key.
        String signKey = String.valueOf(System.currentTimeMillis() / 1000);
        String root;
        String payload;
        try {
            // Both the clear root and the encrypted payload are built inside one try, so invalid
            // caller JSON or an encryption failure is reported as code "500" with the exception
            // message.
            root = buildRootPayload(command, businessJson);
            payload = encryptPayload(root, command, signKey);
        } catch (Exception e) {
            String message = e.getMessage() == null ? "组装请求失败" : e.getMessage();
            logError(command, "build", "build request", businessJson, message, startAt, -1);
            callback.onFailure("500", message);
            return;
        }

        // The same signKey goes into both the encryption and the t= query parameter, so both must
        // come from this one value.
        final String finalUrl = BASE_URL + command + "&v=" + TTS_VERSION + "&a=" + TTS_APP_ID + "&t=" + signKey;
        logRequest(command, finalUrl, businessJson, root, payload);
        Request request = new Request.Builder()
                .url(finalUrl)
                .header("Expect", "")
                .post(RequestBody.create(JSON, payload))
                .build();

        // payload is assigned inside the try, so it is not effectively final; this copy lets the
        // anonymous callback capture it.
        final String requestPayload = payload;
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = e.getMessage() == null ? "网络异常" : e.getMessage();
                logError(command, finalUrl, "okhttp failure", requestPayload, message, startAt, -1);
                // A retry calls request again with the original json, so a new timestamp, root and
                // encrypted payload are built rather than resending the old body.
                if (retryTimes < MAX_REPEAT_TIMES) {
                    request(context, command, json, vipType, callback, retryTimes + 1);
                } else {
                    callback.onFailure("500", message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                ResponseBody responseBody = response.body();
                // Reading the body as a string consumes and closes it, so it is read once here and
                // reused for logging and decoding.
                String body = responseBody == null ? "" : responseBody.string();
                // Decoding runs before the HTTP status check so that an error response's body can
                // still supply the failure message.
                DecodedResponse decoded = decodeResponse(body, command);
                String decodedBody = decoded.body;
                logResponse(command, finalUrl, requestPayload, statusCode, body, decodedBody, startAt);
                // HTTP failures report the numeric status as the code, not the decoded service
                // code.
                if (!response.isSuccessful()) {
                    if (isRetryableHttpCode(statusCode) && retryTimes < MAX_REPEAT_TIMES) {
                        request(context, command, json, vipType, callback, retryTimes + 1);
                        return;
                    }
                    callback.onFailure(String.valueOf(statusCode), decodedBody);
                    return;
                }
                // A 2xx reply can still fail at the service level, carrying a mapped app code from
                // mapV9Failure.
                if (!decoded.success) {
                    if (isRetryableBusinessCode(decoded.code) && retryTimes < MAX_REPEAT_TIMES) {
                        request(context, command, json, vipType, callback, retryTimes + 1);
                        return;
                    }
                    callback.onFailure(decoded.code, decoded.body);
                    return;
                }
                callback.onSuccess(decodedBody);
            }
        });
    }

    /**
     * An empty body, or one not starting with "{", fails with "500" and the trimmed text as the
     * body; a parse exception is logged and gives the same result.
     */
    private static DecodedResponse decodeResponse(String body, String command) {
        if (TextUtils.isEmpty(body)) {
            return new DecodedResponse(false, "500", "");
        }
        String trimmed = body.trim();
        try {
            if (!trimmed.startsWith("{")) {
                return new DecodedResponse(false, "500", trimmed);
            }
            JSONObject object = new JSONObject(trimmed);
            // optString also turns a numeric code into text, so {"code":200} and {"code":"200"}
            // both become "200"; when the key is absent the optInt fallback yields "200", so a
            // reply with no code at all counts as success.
            String msgCode = object.optString("code");
            if (TextUtils.isEmpty(msgCode)) {
                msgCode = String.valueOf(object.optInt("code", 200));
            }
            String message = object.optString("message", "");
            // The "data" value becomes the body: an object or array becomes its JSON text, and a
            // missing or JSON null value becomes "".
            String detail = jsonValueToString(object.opt("data"));
            if ("200".equals(msgCode)) {
                return new DecodedResponse(true, msgCode, detail);
            }
            return mapV9Failure(msgCode, message, detail);
        } catch (Exception e) {
            Logger.log(5, TAG, "decode response failed cmd=" + command + " message=" + safeLog(e.getMessage()));
            return new DecodedResponse(false, "500", trimmed);
        }
    }

    /**
     * Maps a v9 failure code and message to the app's error codes.
     */
    private static DecodedResponse mapV9Failure(String code, String message, String detail) {
        // The service message wins; only when it is empty does the data text stand in as the
        // message.
        String finalMessage = TextUtils.isEmpty(message) ? detail : message;
        // Codes 201 and 400 are matched on exact message text or substrings, and anything
        // unmatched becomes "100055"; a 400 therefore never leaves here as "400".
        if ("201".equals(code) || "400".equals(code)) {
            if ("认证信息出错，请重试".equals(finalMessage)) {
                return new DecodedResponse(false, "100046", finalMessage);
            }
            if ("身份信息失效，请重新登录".equals(finalMessage)) {
                return new DecodedResponse(false, "100047", finalMessage);
            }
            if (finalMessage.contains("剩余字符数不足")) {
                return new DecodedResponse(false, "100049", finalMessage);
            }
            if (finalMessage.contains("会员时间已到期") || finalMessage.contains("本月试听额度已用尽")) {
                return new DecodedResponse(false, "100050", finalMessage);
            }
            if ("字符包已用尽，请购买字符包".equals(finalMessage)
                    || "字符包余额不足，请购买字符包".equals(finalMessage)) {
                return new DecodedResponse(false, "100051", finalMessage);
            }
            return new DecodedResponse(false, "100055", finalMessage);
        }
        if ("202".equals(code)) {
            return new DecodedResponse(false, "202", finalMessage);
        }
        // Other codes pass through unchanged, and an empty code becomes "500".
        return new DecodedResponse(false, TextUtils.isEmpty(code) ? "500" : code, finalMessage);
    }

    /**
     * Compared against codes after mapV9Failure, so "500" here mainly matches bodies that were
     * empty, not JSON, or failed to parse.
     */
    private static boolean isRetryableBusinessCode(String code) {
        return "400".equals(code) || "408".equals(code) || "425".equals(code)
                || "429".equals(code) || "500".equals(code);
    }

    private static boolean isRetryableHttpCode(int statusCode) {
        // Timeouts (408), too early (425), rate limiting (429) and every 5xx count as retryable.
        return statusCode == 408 || statusCode == 425 || statusCode == 429 || statusCode >= 500;
    }

    /**
     * The command id and the same signKey used in the URL's t= value are passed to the encryption,
     * and an empty result is turned into an exception so request reports it as a build failure.
     */
    private static String encryptPayload(String clearText, String apiId, String signKey) throws Exception {
        String payload = DefaultWorkRecordSeeder.encryptAes(clearText, apiId, TTS_APP_ID, signKey);
        if (TextUtils.isEmpty(payload)) {
            throw new IllegalStateException("请求加密失败");
        }
        return payload;
    }

    /**
     * Builds the clear root JSON with cmd, base and param.
     */
    private static String buildRootPayload(String command, String businessJson) throws Exception {
        // Example shape: {"cmd":"synth","base":{...},"param":{...}} for command "12001".
        JSONObject root = new JSONObject();
        root.put("cmd", resolveCommandName(command));
        root.put("base", buildBase());
        if (TextUtils.isEmpty(businessJson)) {
            root.put("param", JSONObject.NULL);
        } else {
            // nextValue accepts an object, an array or a bare value, and malformed text throws,
            // which request catches as a build failure.
            root.put("param", new JSONTokener(businessJson).nextValue());
        }
        return root.toString();
    }

    private static JSONObject buildBase() throws Exception {
        DeviceInfo appInfo = DeviceInfo.getInstance();
        // An empty user agent is taken to mean the device info was never set up, so init runs
        // before any field is read.
        if (TextUtils.isEmpty(appInfo.userAgent)) {
            appInfo.init();
        }
        JSONObject base = new JSONObject();
        base.put("version", safeString(appInfo.versionName));
        base.put("userid", safeUserId());
        base.put("sid", safeSid());
        base.put("deviceid", safeDeviceId(appInfo));
        base.put("osid", "and");
        base.put("pid", "rtt");
        base.put("lg", "zh_hans");
        base.put("df", safeString(appInfo.channel));
        base.put("ua", safeString(appInfo.userAgent));
        // Fields that cannot be empty fall back to "0", while version, userid, sid, deviceid, df
        // and ua fall back to "".
        base.put("oaid", safeDefault(MyApplication.oaid, "0"));
        base.put("adtrackerid", "0");
        base.put("unionid", safeDefault(SessionManager.getCurrentUser() == null ? null : SessionManager.getCurrentUser().getAuthUnionid(), "0"));
        base.put("model", safeDefault(Build.MODEL, "0"));
        // The app id is sent under both key spellings.
        base.put("appId", TTS_APP_ID);
        base.put("appid", TTS_APP_ID);
        return base;
    }

    private static String resolveCommandName(String command) {
        String cmdName = SYNTH_COMMANDS.get(command);
        // Unknown ids are sent as the raw id, e.g. "99999" stays "99999".
        return TextUtils.isEmpty(cmdName) ? command : cmdName;
    }

    private static String safeDeviceId(DeviceInfo appInfo) {
        // The application-level device id takes priority, and the DeviceInfo id is used only when
        // it is empty.
        String deviceId = MyApplication.deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        return safeString(appInfo.deviceId);
    }

    private static String safeSid() {
        try {
            // Any exception while reading the session is swallowed and gives "".
            if (SessionManager.getCurrentUser() != null && !TextUtils.isEmpty(SessionManager.getCurrentUser().getSid())) {
                return SessionManager.getCurrentUser().getSid();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String safeUserId() {
        try {
            // The id must parse as a positive long: "0", a negative or non-numeric value, or null
            // (parseLong throws) all give "".
            if (SessionManager.getCurrentUser() != null && Long.parseLong(SessionManager.getCurrentUser().getUserid()) > 0) {
                return SessionManager.getCurrentUser().getUserid();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private static String safeDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private static String safeString(String value) {
        return value == null ? "" : value;
    }

    private static String jsonValueToString(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return String.valueOf(value);
    }

    private static String safeLog(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Line breaks become spaces so each log call stays a single line; text over 2000
        // characters keeps its first 2000 plus a marker, so 2500 characters log as 2000 plus
        // "...<truncated>".
        String normalized = value.replace('\n', ' ').replace('\r', ' ');
        if (normalized.length() <= 2000) {
            return normalized;
        }
        return normalized.substring(0, 2000) + "...<truncated>";
    }

    private static void logError(String command, String url, String stage, String payload, String message, long startAt, int code) {
        // Level 5 is used for errors and level 2 for request and response traces; every call shown
        // here passes -1 as the code.
        Logger.log(5, TAG, "error cmd=" + command
                + " stage=" + stage
                + " code=" + code
                + " costMs=" + (System.currentTimeMillis() - startAt)
                + " url=" + url
                + " payload=" + safeLog(payload)
                + " message=" + safeLog(message));
    }

    // The clear root carries the session id, so only its presence is logged.
    private static void logRequest(String command, String url, String rawJson, String clearRoot, String encryptedPayload) {
        // The URL includes the timestamp and app id, and the encrypted body is logged as is.
        Logger.log(2, TAG, "request cmd=" + command
                + " url=" + url
                + " payload=" + safeLog(rawJson)
                + " root=" + (TextUtils.isEmpty(clearRoot) ? "" : "<redacted>")
                + " body=" + safeLog(encryptedPayload));
    }

    private static void logResponse(String command, String url, String rawJson, int code, String rawBody, String decodedBody, long startAt) {
        // The raw and decoded bodies are both logged, with the time measured from the start of
        // this attempt.
        Logger.log(2, TAG, "response cmd=" + command
                + " code=" + code
                + " costMs=" + (System.currentTimeMillis() - startAt)
                + " url=" + url
                + " payload=" + safeLog(rawJson)
                + " body=" + safeLog(rawBody)
                + " decodedBody=" + safeLog(decodedBody));
    }
}
