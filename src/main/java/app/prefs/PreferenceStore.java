package app.prefs;

/** The "write_data" preferences; see PreferenceHelper. */
public class PreferenceStore extends PreferenceHelper {

    public static void putLong(String key, long value) {
        putValue(key, value);
    }

    public static Object getStringValue(String defaultValue, String key) {
        return getValue(defaultValue, key);
    }
}
