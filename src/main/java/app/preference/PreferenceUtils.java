package app.preference;

import android.content.Context;

import app.file.PermissionChecker;

/** The "share_data" preferences; see PermissionChecker. */
public final class PreferenceUtils {

    public static Object getPreference(Context context, String key, Object defaultValue) {
        return PermissionChecker.readPreference(context, key, defaultValue);
    }
}
