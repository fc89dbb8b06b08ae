package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.tts.synth.TtsTone;

/**
 * The app's settings, kept in the "share_data" preferences. The static get/put pick the typed
 * getter or setter from the value's type; the instance gives the preferences themselves.
 */
public final class SettingsStore {

    public static final String FILE_NAME = "share_data";

    public static SettingsStore instance;

    public final Context context;

    public final SharedPreferences prefs;

    public final SharedPreferences preferences;

    public final SharedPreferences sharedPreferences;

    public SettingsStore(Context context) {
        this(context, FILE_NAME);
    }

    /** The store over the preferences file of the given name. */
    public SettingsStore(Context context, String name) {
        this.context = context;
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore(MyApplication.getInstance());
        }
        return instance;
    }

    /** Reads key with the getter that matches the default's type; the default when absent. */
    public static Object get(Object defaultValue, String key) {
        SharedPreferences sp = getInstance().prefs;
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Writes value under key with the setter that matches its type (others as text). */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getInstance().prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Reads key from the named preferences file, by the default's type. */
    public static Object get(Object defaultValue, String fileName, String key) {
        SharedPreferences sp = getInstance().context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Writes value under key in the named preferences file. */
    public static void put(Object value, String fileName, String key) {
        SharedPreferences.Editor editor = getInstance().context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        getInstance().prefs.edit().remove(key).apply();
    }

    /** A list kept as JSON under the key; an empty list when nothing is stored. */
    public java.util.List getList(String key) {
        String json = prefs.getString(key, null);
        if (json == null || json.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        java.util.List list = new com.google.gson.Gson().fromJson(json, java.util.ArrayList.class);
        return list != null ? list : new java.util.ArrayList<>();
    }

    public void putList(String key, java.util.List list) {
        prefs.edit().putString(key, new com.google.gson.Gson().toJson(list)).apply();
    }

    /**
     * A stored tone level wins over the stored pitch: "Intonation" is rewritten from
     * "TtsToneLevel", the pair the speech screen saves together.
     */
    public static void migrateToneSettings() {
        if (getInstance().prefs.contains("TtsToneLevel")) {
            int level = (Integer) get(5, "TtsToneLevel");
            put("Intonation", TtsTone.levelToPitch(level));
        }
    }

    /** Text-to-speech speed as stored by the speech screen (20 when never set). */
    public static int getVoiceSpeed() {
        return (Integer) get(20, "VoiceSpeed");
    }
}
