package app.file;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import app.chat.ChatPayload;

/**
 * Screen-size and text-format helpers, and the parser of one event of the AI generation stream.
 */
public class ChatPayloadParser {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPxSystem(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Vertical offset for a centred toast: the height of the status bar. */
    public static int getOffsetPx(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Bytes as "512B", "1.5KB", "2.0MB" or "1.1GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024f * 1024f * 1024f));
    }

    /** Label that follows a date: "" for an unknown (null) size, else two spaces and the size. */
    public static String formatSizeLabel(Long size) {
        if (size == null || size < 0) {
            return "";
        }
        return "  " + formatFileSize(size);
    }

    public static String md5Hex(String text) {
        return HashUtils.md5(text);
    }

    /**
     * One event of the generation stream, {"code":"0","msg":..,"data":{"result":..,"isEnd":..}}.
     * A code other than "0" gives a payload with the code and message (msg, then message, then
     * defaultErrorMessage). Null for an empty or non-JSON event.
     */
    public static ChatPayload parsePayload(String data, String defaultErrorMessage) {
        if (TextUtils.isEmpty(data) || !data.trim().startsWith("{")) {
            return null;
        }
        try {
            JSONObject event = new JSONObject(data);
            ChatPayload payload = new ChatPayload();
            String code = event.optString("code");
            if (!TextUtils.isEmpty(code) && !"0".equals(code)) {
                String msg = event.optString("msg");
                if (TextUtils.isEmpty(msg)) {
                    msg = event.optString("message");
                }
                payload.sLogTag = code;
                payload.errorMsg = TextUtils.isEmpty(msg) ? defaultErrorMessage : msg;
                return payload;
            }
            boolean end = event.optBoolean("isEnd", false);
            Object value = event.opt("data");
            String text = "";
            if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                text = object.optString("result");
                if (TextUtils.isEmpty(text)) {
                    JSONArray results = object.optJSONArray("results");
                    if (results != null) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < results.length(); i++) {
                            builder.append(results.optString(i));
                        }
                        text = builder.toString();
                    }
                }
                end = end || object.optBoolean("isEnd", false);
            } else if (value instanceof String) {
                text = (String) value;
            }
            payload.screenSize = text;
            payload.sCachedToken = end;
            return payload;
        } catch (Exception e) {
            return null;
        }
    }
}
