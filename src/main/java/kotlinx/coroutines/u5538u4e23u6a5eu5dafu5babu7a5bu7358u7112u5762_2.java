package kotlinx.coroutines;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import app.asr.sync.AsrTask;

/**
 * Java entry points for the task, error-code and file helpers written in CommonUtils.kt
 * (compiled by kotlinc into CommonUtilsKt).
 */
public final class u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2 {

    private u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2() {
    }

    /** Whether the code is one of the quota / VIP limit codes. */
    public static boolean 銭馉怳葼墌扦(String code) {
        return CommonUtilsKt.isSuccessCode(code);
    }

    /** The limit code carried by the code, or read from the message. */
    public static String 中翾幼蝁梈聕(String code, String message) {
        return CommonUtilsKt.resolveResultCode(code, message);
    }

    public static String 燜瓍摡鴇蔛鹯清弳垎蠙猱(String code) {
        return CommonUtilsKt.normalizeCode(code);
    }

    public static String 篙窧栃蓟资(Throwable error) {
        return CommonUtilsKt.classifyError(error);
    }

    public static void 嬟鐦揬旻膐鍘穣村饣山忍(AsrTask task, String errorType, String errorCode, String errorMessage) {
        CommonUtilsKt.markSubmitFailed(task, errorType, errorCode, errorMessage);
    }

    public static void 煋扨嘛舓矅(AsrTask task) {
        CommonUtilsKt.resetSyncFields(task);
    }

    public static void 弼虗漷(AsrTask task, String text, String url) {
        CommonUtilsKt.markSuccess(task, text, url);
    }

    public static void 祏奀脎剰(Activity activity, Intent intent, Uri uri) {
        CommonUtilsKt.grantUriPermissions(activity, intent, uri);
    }

    /** Converts the PCM file to a WAV file beside it and returns the WAV path. */
    public static String 劲码龢寷墜嗋(String pcmPath, String pcmName) throws IOException {
        return CommonUtilsKt.convertPcmToWav(pcmPath, pcmName);
    }

    /** Cancels the running FFmpeg command. */
    public static void 皑唡禙脱羉倔() {
        CommonUtilsKt.cancelFfmpegTask();
    }

    /** The value of the Android system property, or "" when it is unset or can't be read. */
    public static String 孎鉆衚攏藽讶(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
