package app.prefs;

import android.content.Context;

import com.velbedor.duck.baseutils.MyApplication;

import app.file.ConvertUtils;

/**
 * The "write_data" preferences (readPreference, writePreference) and named preference files:
 * writeFileAtomic(value, name, key) stores value under key in the file called name.
 */
public abstract class SettingsStore extends ConvertUtils {

    public static void writeFileAtomic(String value, String name, String key) {
        MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
