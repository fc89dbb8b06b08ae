/*
 * Runs the aigc_text request on a background thread and keeps the resulting trimmed text in
 * mAigcString for later reads. Requests go to a single-thread executor, so they run one at a time
 * in the order they were submitted. The AigcTextExecutor$1 callback parses each reply with
 * parseAigcString, falls back to decryptDataField, and stores the result. After shutdown the
 * executor rejects new tasks, so later executeAigcTextRequest calls fail.
 */
package com.velbedor.duck.ui.home.creater;

import app.callback.ResultCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbedor.duck.baseutils.utils.DesUtils;
import com.google.gson.JsonParser;
import logging.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 调用 1113 aigc_text 接口。
 *
 * <p>服务端返回可能为加密包裹，解密后是：
 * <pre>
 * { "code":"200", "data": { "aigcString": "..." } }
 * </pre>
 */
public class AigcTextExecutor {

    private static final String TAG = "AigcTextExecutor";

    /** aigc_text 的解密路径 ID。 */
    private static final String AIGC_CMD_ID = "1113";

    private static AigcTextExecutor sInstance;

    /**
     * The executor is never replaced, so once shutdown runs this instance can no longer send
     * requests.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /** 解析成功后的文案；失败时为空。 */
    volatile String mAigcString = "";

    public static synchronized AigcTextExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new AigcTextExecutor();
        }
        return sInstance;
    }

    private AigcTextExecutor() {
    }

    public void executeAigcTextRequest(ResultCallback listener) {
        mExecutorService.execute(() -> requestAigcTextAction(listener));
    }

    private void requestAigcTextAction(ResultCallback listener) {
        ChatRequestManager.getInstance().requestAigcText(new AigcTextExecutor$1(this, listener));
    }

    /**
     * 解析 1113 响应中的 aigcString：
     * <ul>
     *   <li>{@code code} 为基本类型时必须是 {@code 200} 或 {@code 0}；</li>
     *   <li>解析 {@code data.aigcString}，返回已 trim 的字符串；</li>
     *   <li>若 data 不是对象，返回空字符串。</li>
     * </ul>
     */
    public static String parseAigcString(String responseText) {
        if (responseText == null) return "";
        String trimmed = responseText.trim();
        if (trimmed.length() == 0) return "";
        try {
            // For example, {"code":200,"data":{"aigcString":" hi "}} gives "hi", and code "500"
            // gives an empty string. A body with no code key still goes on to read data.
            JsonElement parsed = JsonParser.parseString(trimmed);
            if (!(parsed instanceof JsonObject)) return "";
            JsonObject root = parsed.getAsJsonObject();
            if (!isSuccessCode(root.get("code"))) return "";
            JsonElement dataElement = root.get("data");
            if (dataElement == null || dataElement.isJsonNull() || !dataElement.isJsonObject()) {
                return "";
            }
            return normalize(dataElement.getAsJsonObject().get("aigcString"));
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isSuccessCode(JsonElement code) {
        // A missing, null, object or array code is accepted, so only a primitive code other than
        // 200 or 0 rejects the response. The check compares string forms, so numeric 200 and
        // string "200" both pass.
        if (code == null || code.isJsonNull() || !code.isJsonPrimitive()) {
            return true;
        }
        String value = code.getAsString();
        return "200".equals(value) || "0".equals(value);
    }

    /**
     * 解密 1113 响应的 data 字段。{@code data} 为空或以 "{" 开头时返回空串，不抛异常。
     */
    static String decryptDataField(String outerResponseText) {
        if (outerResponseText == null) {
            return "";
        }
        try {
            JsonElement parsed = JsonParser.parseString(outerResponseText.trim());
            if (!(parsed instanceof JsonObject)) {
                return "";
            }
            JsonElement dataElement = parsed.getAsJsonObject().get("data");
            if (dataElement == null || dataElement.isJsonNull() || !dataElement.isJsonPrimitive()) {
                return "";
            }
            String cipherText = dataElement.getAsString();
            if (cipherText == null || cipherText.trim().length() == 0) {
                return "";
            }
            if (cipherText.trim().startsWith("{")) {
                return "";
            }
            // The command ID is the second argument to DesUtils.decrypt. A null result becomes an
            // empty string, so callers can call length() without a null check.
            String plain = DesUtils.decrypt(cipherText, AIGC_CMD_ID);
            return plain != null ? plain : "";
        } catch (Throwable t) {
            Logger.log(5,
                    TAG, "decryptDataField failed: " + t.getMessage());
            return "";
        }
    }

    private static String normalize(JsonElement value) {
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) return "";
        String s = value.getAsString();
        return s != null ? s.trim() : "";
    }

    public String getAigcString() {
        return mAigcString;
    }

    public void shutdown() {
        // Cleared first, so getAigcString returns empty after shutdown. A request already running
        // may still write a value when its callback fires.
        mAigcString = "";
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
    }
}
