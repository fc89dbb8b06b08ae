package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in a SharedPreferences file; a null file name means the package's default file.
 */
public final class PrefUtils {

    private static SharedPreferences prefs(Context context, String file) {
        String name = file == null ? context.getPackageName() + "_preferences" : file;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context, file).getString(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        if (context == null) {
            return;
        }
        prefs(context, file).edit().putString(key, value).apply();
    }
}
