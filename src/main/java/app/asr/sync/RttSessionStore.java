/*
 * Saves and restores a single active transcription session as JSON in the app's files directory,
 * and holds static helpers that read typed fields from a JsonObject. loadSession reads the file
 * into a TranscriptSession with the shared Gson. An empty file gives null. An unreadable or
 * unparsable file is logged and removed through clear, so the next load starts fresh. clear also
 * deletes the ".tmp" sibling of the snapshot. The field readers return the given default when a
 * key is missing or holds JSON null. Both file methods are static synchronized, so they lock the
 * class and never run at the same time.
 */
package app.asr.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.transcript.session.TranscriptSessionAdapter;
import context.ReflectionHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.velbedor.duck.baseutils.utils.JsonUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class RttSessionStore {
    /**
     * Reflective list and map types let Gson decode elements into RemoteFileInfo, SubtitleItem,
     * String and Integer values instead of generic maps.
     */
    public static final Type ATTACHMENT_LIST_TYPE = TypeToken.getParameterized(ArrayList.class, RemoteFileInfo.class).getType();
    public static final Type AUDIO_ITEM_LIST_TYPE = TypeToken.getParameterized(ArrayList.class, SubtitleItem.class).getType();
    public static final Type INT_MAP_TYPE = TypeToken.getParameterized(LinkedHashMap.class, String.class, Integer.class).getType();
    /**
     * Key names of the session snapshot's JSON object.
     */
    public static final String[] FIELD_NAMES = new String[]{"version", "sessionId", "revision", "lastAppliedEventId", "lastAudioOffsetMs", "connectionState", "recordSource", "engine", "language", "accumulatedDurationMs", "recordNum", "index", "draftText", "draftSpeakerName", "draftTimeText", "currentSourceText", "currentCommittedPrefixText", "segments", "temporarySegments", "speakerOrdinals", "speakerOrdinalCounter"};
    public static final Type STRING_LIST_TYPE = TypeToken.getParameterized(ArrayList.class, String.class).getType();
    /**
     * Shared Gson with custom adapters for TranscriptSession and SubtitleItem; the two adapters
     * differ only in the first constructor argument.
     */
    public static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(TranscriptSession.class, new SegmentLoadResult(1, 0));
        builder.registerTypeAdapter(SubtitleItem.class, new SegmentLoadResult(0, 0));
        gson = builder.create();
    }

    /**
     * Missing files are skipped; a delete that fails is only logged, so a stale file can remain
     * and this method does not throw.
     */
    public static synchronized void clear(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), "rtt_active_session.json");
        if (file.exists() && !file.delete()) {
            Log.w("RttSessionStore", "clear failed: " + file.getAbsolutePath());
        }
        // The temporary copy sits next to the snapshot under the same name plus ".tmp".
        File file2 = new File(file.getParentFile(), file.getName() + ".tmp");
        if (file2.exists() && !file2.delete()) {
            Log.w("RttSessionStore", "clear temporary failed: " + file2.getAbsolutePath());
        }
    }

    /**
     * Returns defaultValue only for a missing key or JSON null; a present value goes through
     * getAsString, which throws for elements that are not primitives.
     */
    public static String getString(JsonObject json, String key, String defaultValue) {
        JsonElement element = json.get(key);
        if (element == null || (element instanceof JsonNull)) {
            return defaultValue;
        }
        return element.getAsString();
    }

    public static ArrayList readList(JsonObject json, String key, ReflectionHelper listAdapter, Type type, ArrayList defaultValue) {
        JsonElement element = json.get(key);
        if (element == null || (element instanceof JsonNull)) {
            return defaultValue;
        }
        // Decodes with the Gson held by the adapter the context belongs to.
        Gson listGson = listAdapter.outer.constructorConstructor;
        // JsonTreeReader walks the already-parsed element, so the subtree is decoded without being
        // turned back into text.
        ArrayList list = (ArrayList) listGson.fromJson(new JsonTreeReader(element), type);
        // Gson can return null here, for example for an empty input, so the default covers that
        // case too.
        if (list != null) {
            return list;
        }
        return defaultValue;
    }

    public static synchronized TranscriptSession loadSession(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), "rtt_active_session.json");
        // A missing path, a directory or a zero-length file means there is no saved session, so
        // null is returned and nothing is cleared.
        if (file.isFile() && file.length() != 0) {
            try {
                String content = JsonUtils.readFileAsString(file.getAbsolutePath());
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                TranscriptSession session = null;
                try {
                    // Parse errors are swallowed here so they take the invalid-snapshot path
                    // below, which logs a warning and clears the file.
                    session = (TranscriptSession) gson.fromJson(content, TranscriptSession.class);
                } catch (RuntimeException e) {
                }
                if (session == null) {
                    Log.w("RttSessionStore", "load found an invalid snapshot and will clear it");
                    // clear is also synchronized on the class; the call is reentrant, so it does
                    // not block this load.
                    clear(context);
                }
                return session;
            } catch (RuntimeException e2) {
                Log.e("RttSessionStore", "load failed", e2);
                clear(context);
                return null;
            }
        }
        return null;
    }

    public static long getLong(JsonObject json, String key, long defaultValue) {
        JsonElement element = json.get(key);
        if (element == null || (element instanceof JsonNull)) {
            return defaultValue;
        }
        // As with getString, a value that cannot be read as a number makes getAsLong throw and
        // does not give the default.
        return element.getAsLong();
    }

    public static int getInt(JsonObject json, String key, int defaultValue) {
        JsonElement element = json.get(key);
        if (element == null || (element instanceof JsonNull)) {
            return defaultValue;
        }
        return element.getAsInt();
    }
}
