package app.asr.sync;

import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * The field readers and list types of the saved transcript session (RttSessionStore) under the
 * names its type adapter uses.
 */
public abstract class FieldReaders extends RttSessionStore {
    public static final String[] names = FIELD_NAMES;
    public static final Type segmentType = AUDIO_ITEM_LIST_TYPE;
    public static final Type speakerOrdinalsType = INT_MAP_TYPE;
    public static final Type imageType = STRING_LIST_TYPE;
    public static final Type fileType = ATTACHMENT_LIST_TYPE;

    public static String readString(JsonObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static long readLong(JsonObject json, String key, long defaultValue) {
        return getLong(json, key, defaultValue);
    }

    public static int readInt(JsonObject json, String key, int defaultValue) {
        return getInt(json, key, defaultValue);
    }
}
