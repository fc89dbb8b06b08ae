/*
 * Wraps an asynchronous file-recognition response whose data element can have any JSON shape,
 * including a string that itself holds JSON. Values such as task id, status, text, result URL and
 * error message are found by name at any depth, ignoring case. The public findString searches data
 * as it is first; if nothing matches, it searches again after turning string data into a JSON
 * object. Each accessor passes its own candidate keys in priority order and returns an empty
 * string rather than null when nothing matches. normalizedStatus then maps the status text onto
 * the enum.
 */
package com.my.mylib.bizinterface.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import com.google.gson.JsonParser;

/**
 * 录音/文件识别通用结果
 */
public class FileAsrAsyncResult {

    /**
     * 统一接口结果状态，用于避免直接比较状态数字或英文。
     */
    public enum NormalizedStatus {
        PENDING,
        PROCESSING,
        SUCCESS,
        FAILED,
        CANCELED,
        /**
         * Returned when the status is missing, empty or matches none of the listed words or
         * numbers.
         */
        UNKNOWN
    }

    private String code;
    /**
     * May be an object, an array, a primitive, or a string holding serialized JSON; every lookup
     * starts from here.
     */
    private JsonElement data;
    private String msg;

    /**
     * An empty or null key list gives an empty string. The second search covers string data: as a
     * primitive it matches nothing on the first search, but toJsonObject parses it. That second
     * search only helps when the parsed value is an object, because toJsonObject yields null for
     * anything else.
     */
    public String findString(String... keys) {
        if (keys == null || keys.length == 0) {
            return "";
        }
        String value = findString(data, keys);
        if (value == null) {
            value = findString(toJsonObject(), keys);
        }
        return value == null ? "" : value;
    }

    public String getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    /**
     * 返回适合展示给用户或日志的错误信息。
     */
    public String getErrorMessage() {
        // The first key found anywhere in data wins. The top-level msg field is used only when
        // none of these keys is present, and null msg becomes an empty string.
        String errorMessage = findString("error", "errorMessage", "errormessage", "descinfo", "message", "msg");
        if (errorMessage.isEmpty()) {
            errorMessage = msg == null ? "" : msg;
        }
        return errorMessage;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 如果后端已经直接返回结果下载地址，则提取该地址。这里不触发任何下载逻辑。
     */
    public String getResultUrl() {
        String resultUrl = findString("filepath", "filePath", "url", "downloadUrl", "downloadurl");
        if (resultUrl.isEmpty() && data != null && data.isJsonPrimitive()) {
            String text = data.getAsString();
            if (text.startsWith("http://") || text.startsWith("https://")) {
                return text;
            }
        }
        return resultUrl;
    }

    public String getStatus() {
        return findString("status", "state", "taskStatus", "taskstatus");
    }

    public String getTaskId() {
        // The last fallback treats primitive data of four or more digits as the id. Data 12345 or
        // "12345" gives "12345", while "123" or "abc" gives an empty string.
        String taskId = findString("taskId", "taskid", "task_id", "id");
        if (taskId.isEmpty() && data != null && data.isJsonPrimitive()) {
            String text = data.getAsString();
            if (text.matches("\\d{4,}")) {
                taskId = text;
            }
        }
        return taskId;
    }

    public String getText() {
        // A nested object or array under one of these keys comes back from findString as JSON
        // text, so it is parsed again here to get at its inner text. For example, result
        // "{\"text\":\"hi\"}" gives "hi". When the text does not parse, or has none of the three
        // inner keys, the raw text is returned.
        String text = findString("text", "result", "content", "transcript");
        if (text != null && ((text.startsWith("{") && text.endsWith("}")) || (text.startsWith("[") && text.endsWith("]")))) {
            try {
                JsonElement result = JsonParser.parseString(text);
                String value = findString(result, "text", "content", "transcript");
                if (value != null) {
                    return value;
                }
            } catch (Exception e) {
                // 内嵌内容不是合法 JSON 时，直接返回原文本
            }
        }
        return text == null ? "" : text;
    }

    /**
     * Unlike FileAsrResult.isSuccess, this accepts both "0" and "200".
     */
    public boolean isSuccessCode() {
        return "0".equals(code) || "200".equals(code);
    }

    /**
     * Only string primitives are parsed. A null element, a JSON null, a number, a boolean, an
     * object or an array is returned unchanged, and a string that makes the parser throw is also
     * returned as it is.
     */
    public JsonElement normalisedData() {
        if (data == null || data.isJsonNull()) {
            return data;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            String text = data.getAsString();
            try {
                return JsonParser.parseString(text);
            } catch (Exception e) {
                // 非 JSON 字符串保持原样返回，数据接口不同场景都可以走通。
                return data;
            }
        }
        return data;
    }

    /**
     * 将常见数字/英文状态统一为枚举。
     */
    public NormalizedStatus normalizedStatus() {
        // Status text is trimmed and lowercased with Locale.ROOT so that matching does not depend
        // on the device locale. For example, " Completed " becomes "completed", which gives
        // SUCCESS. The groups are checked in order success, failed, canceled, processing, pending;
        // in number form "2" or "200" is success, "3" failed, "4" canceled, "1" processing and "0"
        // pending.
        String status = getStatus();
        if (status == null) {
            status = "";
        }
        status = status.trim().toLowerCase(Locale.ROOT);
        if ("2".equals(status) || "200".equals(status) || "success".equals(status)
                || "succeeded".equals(status) || "completed".equals(status)
                || "complete".equals(status) || "done".equals(status)
                || "finished".equals(status)) {
            return NormalizedStatus.SUCCESS;
        }
        if ("3".equals(status) || "failed".equals(status) || "fail".equals(status)
                || "error".equals(status)) {
            return NormalizedStatus.FAILED;
        }
        if ("4".equals(status) || "cancelled".equals(status) || "canceled".equals(status)) {
            return NormalizedStatus.CANCELED;
        }
        if ("1".equals(status) || "processing".equals(status) || "running".equals(status)
                || "doing".equals(status)) {
            return NormalizedStatus.PROCESSING;
        }
        if ("0".equals(status) || "pending".equals(status) || "queued".equals(status)
                || "waiting".equals(status)) {
            return NormalizedStatus.PENDING;
        }
        return NormalizedStatus.UNKNOWN;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setData(JsonElement data) {

        this.data = data;
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    /**
     * Returns null unless the normalised data is a JSON object, and the private findString then
     * returns null for that null.
     */
    private JsonObject toJsonObject() {
        JsonElement element = normalisedData();
        if (element != null && element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * 为兼容同一套接口在不同任务状态下的字段返回，这里对常见字段名做大小写无关查找。
     */
    private String findString(JsonElement element, String... keys) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            for (String key : keys) {
                for (String memberName : jsonObject.keySet()) {
                    if (memberName.equalsIgnoreCase(key)) {
                        JsonElement value = jsonObject.get(memberName);
                        if (value != null && !value.isJsonNull()) {
                            return value.isJsonPrimitive() ? value.getAsString()
                                    : new Gson().toJson(value);
                        }
                    }
                }
            }
            for (String memberName : jsonObject.keySet()) {
                String value = findString(jsonObject.get(memberName), keys);
                if (value != null) {
                    return value;
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                String value = findString(item, keys);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }
}
