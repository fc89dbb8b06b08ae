package app.file;

import android.content.Context;

import com.velbedor.duck.baseutils.utils.ResultListener;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Permission checks and the "share_data" preferences. The work is done by the companion functions
 * of RemoteConfig; the many names below are the ones the callers use for the same three
 * operations: save a value, read a value (the default also picks the type), remove a key.
 */
public class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        return RemoteConfig.hasPermission(context, permission);
    }

    public static boolean hasPermissionOrFlag(Context context, String permission) {
        return RemoteConfig.hasPermission(context, permission);
    }

    /** Shows the dialog that sends the user to the app's settings to grant the permission. */
    public static void showPermissionDialog(Context context, String permission, ResultListener listener) {
        RemoteConfig.showPermissionDialog(context, permission, listener);
    }

    public static void requestPermission(Context context, String permission, ResultListener listener) {
        RemoteConfig.showPermissionDialog(context, permission, listener);
    }

    public static void requestStoragePermission(Context context, String permission, ResultListener listener) {
        RemoteConfig.showPermissionDialog(context, permission, listener);
    }

    // ---- save a value ----

    public static void writePreference(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void put(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void putFlag(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void saveFlag(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void saveValue(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void setValue(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void cacheValue(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void setGuestId(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void reportEvent(Context context, String key, Object value) {
        RemoteConfig.savePreference(context, key, value);
    }

    public static void recordRetry(Context context, String key, Object count) {
        RemoteConfig.savePreference(context, key, count);
    }

    public static void reportUsage(Context context, String key, Object count) {
        RemoteConfig.savePreference(context, key, count);
    }

    public static void saveRetryCount(Context context, String key, Object count) {
        RemoteConfig.savePreference(context, key, count);
    }

    public static void setRetryCount(Context context, String key, Object count) {
        RemoteConfig.savePreference(context, key, count);
    }

    public static void dispatchRetry(Context context, String key, Object count) {
        RemoteConfig.savePreference(context, key, count);
    }

    // ---- read a value ----

    public static Object readPreference(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object getString(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object getIntValue(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object getIntConfig(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object getRetryCount(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object loadRetryCount(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object getTarget(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    public static Object target(Context context, String key, Object defaultValue) {
        return RemoteConfig.readPreference(context, key, defaultValue);
    }

    // ---- remove a key ----

    public static void removeKey(Context context, String key) {
        RemoteConfig.clearPreference(context, key);
    }

    public static void markFlag(Context context, String key) {
        RemoteConfig.clearPreference(context, key);
    }

    public static void markShown(Context context, String key) {
        RemoteConfig.clearPreference(context, key);
    }

    public static void clearCache(Context context, String key) {
        RemoteConfig.clearPreference(context, key);
    }

    public static String md5(String text) {
        return HashUtils.md5(text);
    }

    /** AES/CBC/PKCS5Padding over data; mode is Cipher.ENCRYPT_MODE or DECRYPT_MODE. Null on failure. */
    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
