package app.prefs;

import app.file.ConvertUtils;

/**
 * The app's "write_data" preferences (see ConvertUtils.writePreference): the default picks the
 * type that is read.
 */
public class PreferenceHelper {

    public static Object getValue(Object defaultValue, String key) {
        return ConvertUtils.readPreference(defaultValue, key);
    }

    public static void putValue(String key, Object value) {
        ConvertUtils.writePreference(key, value);
    }
}
