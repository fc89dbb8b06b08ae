package com.velbedor.duck.baseutils.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.velbedor.duck.baseutils.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.RecordInfo;
import app.session.StoragePaths;

/**
 * Storage of the real-time transcription records: per record one JSON file (conf/rtt_segments/)
 * with its segments (time, text, speaker, title, checklist, attachments), the AI results (meeting
 * notes, to-dos, polished text) with their times and "saved to library" marks, and the saved AI
 * briefs. Also the small helpers the device-id and picture code share.
 */
public final class RecordDao {
    public static final String TAG = "RttSegmentStorage";
    public static final String DIR = "rtt_segments";

    private RecordDao() {
    }

    // ---------------------------------------------------------------- record files

    /** The key the record's file is stored under: its audio name, else its id; "" when neither. */
    public static String getRecordKey(RecordInfo record) {
        if (record == null) return "";
        if (!TextUtils.isEmpty(record.getAudioName())) return record.getAudioName();
        return record.getId() == null ? "" : "id_" + record.getId();
    }

    /** The key an AI result is stored under for a list action ("meeting", "todo", "polish"). */
    public static String getAiResultKey(String action) {
        return action == null ? "" : action.trim();
    }

    static File fileOf(String key) {
        // The key becomes a file name: characters that cannot stand in one are replaced.
        String name = key.replaceAll("[\\\\/:*?\"<>|]", "_");
        return new File(StoragePaths.getInternalConfDir() + DIR, name + ".json");
    }

    /** The stored JSON of the key; an empty object when there is none. */
    public static synchronized JSONObject readRecordJson(String key) throws IOException, JSONException {
        File file = fileOf(key);
        if (!file.isFile()) return new JSONObject();
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        }
        String text = new String(data, StandardCharsets.UTF_8);
        return TextUtils.isEmpty(text.trim()) ? new JSONObject() : new JSONObject(text);
    }

    public static synchronized boolean writeRecordJson(String key, String json) {
        if (TextUtils.isEmpty(key)) return false;
        File file = fileOf(key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        // Written to a side file first, so a failed write leaves the old content in place.
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + key, e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file) || (file.delete() && tmp.renameTo(file));
    }

    interface Change {
        void apply(JSONObject json) throws JSONException;
    }

    /** Reads the record's JSON, lets the change edit it and writes it back. */
    static synchronized boolean update(RecordInfo record, Change change) {
        String key = getRecordKey(record);
        if (TextUtils.isEmpty(key)) return false;
        try {
            JSONObject json = readRecordJson(key);
            change.apply(json);
            return writeRecordJson(key, json.toString());
        } catch (Exception e) {
            Log.w(TAG, "update failed: " + key, e);
            return false;
        }
    }

    /**
     * Saves the segments of a record: per segment its time, text, speaker, title, checklist and
     * attachments, with the AI texts. Null lists and texts leave what is stored.
     */
    public static boolean nextSequence(RecordInfo record, final ArrayList times, final ArrayList contents,
                                       final ArrayList speakers, final ArrayList titles, final ArrayList checklists,
                                       final ArrayList attachments, final String meeting, final String todo,
                                       final String polish, final long updatedAt) {
        return update(record, json -> {
            if (times != null) json.put("times", strings(times));
            if (contents != null) json.put("contents", strings(contents));
            if (speakers != null) json.put("speakers", strings(speakers));
            if (titles != null) json.put("titles", strings(titles));
            if (checklists != null) {
                JSONArray all = new JSONArray();
                for (Object list : checklists) all.put(list == null ? JSONObject.NULL : strings((List) list));
                json.put("checklists", all);
            }
            if (attachments != null) {
                JSONArray all = new JSONArray();
                for (Object list : attachments) all.put(list == null ? JSONObject.NULL : files((List) list));
                json.put("attachments", all);
            }
            putText(json, "meeting", meeting, updatedAt);
            putText(json, "todo", todo, updatedAt);
            putText(json, "polish", polish, updatedAt);
            json.put("updatedAt", updatedAt);
        });
    }

    /** The same save as nextSequence, as the background save task calls it. */
    public static boolean loadData(RecordInfo record, ArrayList times, ArrayList contents, ArrayList speakers,
                                   ArrayList titles, ArrayList checklists, ArrayList attachments,
                                   String meeting, String todo, String polish, long updatedAt) {
        return nextSequence(record, times, contents, speakers, titles, checklists, attachments, meeting, todo, polish, updatedAt);
    }

    static void putText(JSONObject json, String type, String text, long time) throws JSONException {
        if (text == null) return;
        json.put(type, text);
        json.put(type + "At", TextUtils.isEmpty(text) ? 0L : time);
    }

    static JSONArray strings(List list) {
        JSONArray array = new JSONArray();
        for (Object o : list) array.put(o == null ? JSONObject.NULL : String.valueOf(o));
        return array;
    }

    static JSONArray files(List list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object o : list) {
            if (!(o instanceof DownloadItem)) continue;
            DownloadItem item = (DownloadItem) o;
            JSONObject f = new JSONObject();
            f.put("id", item.id);
            f.put("content", item.content);
            f.put("label", item.label);
            f.put("key", item.key);
            f.put("name", item.name);
            f.put("path", item.path);
            f.put("url", item.url);
            f.put("size", item.size);
            array.put(f);
        }
        return array;
    }

    /** Saves whether the record's segments carry speakers. */
    public static boolean saveByPriority(RecordInfo record, final boolean speakerFlag) {
        return update(record, json -> json.put("speakerFlag", speakerFlag));
    }

    /** Saves an AI result (meeting, todo or polish) of the record with the time it was made. */
    public static boolean saveResult(RecordInfo record, String type, String result, long updatedAt) {
        if (TextUtils.isEmpty(type)) return false;
        return update(record, json -> putText(json, type, result == null ? "" : result, updatedAt));
    }

    /** Remembers which AI result the record was last generated for. */
    public static boolean updateAiType(RecordInfo record, String type) {
        return update(record, json -> json.put("aiType", type));
    }

    /** Marks the AI result of this type as saved to the file library. */
    public static boolean saveRecord(RecordInfo record, String type) {
        String resultKey = getAiResultKey(type);
        if (TextUtils.isEmpty(resultKey)) return false;
        return update(record, json -> {
            JSONObject aiSaved = json.optJSONObject("aiSaved");
            if (aiSaved == null) aiSaved = new JSONObject();
            aiSaved.put(resultKey, true);
            json.put("aiSaved", aiSaved);
        });
    }

    /** Drops the "saved to library" mark of this AI result type. */
    public static boolean clearDirectory(RecordInfo record, String type) {
        String resultKey = getAiResultKey(type);
        if (TextUtils.isEmpty(resultKey)) return false;
        return update(record, json -> {
            JSONObject aiSaved = json.optJSONObject("aiSaved");
            if (aiSaved != null) {
                aiSaved.remove(resultKey);
                json.put("aiSaved", aiSaved);
            }
        });
    }

    /** Adds saved AI briefs to the record; one with the same id replaces the stored one. */
    public static boolean addRecords(RecordInfo record, final List<SavedPromptRecord> briefs) {
        if (briefs == null || briefs.isEmpty()) return false;
        return update(record, json -> {
            JSONArray old = json.optJSONArray("briefs");
            JSONArray next = new JSONArray();
            if (old != null) {
                for (int i = 0; i < old.length(); i++) {
                    JSONObject b = old.optJSONObject(i);
                    if (b == null) continue;
                    boolean replaced = false;
                    for (SavedPromptRecord brief : briefs) {
                        if (brief != null && TextUtils.equals(brief.id, b.optString("id"))) replaced = true;
                    }
                    if (!replaced) next.put(b);
                }
            }
            for (SavedPromptRecord brief : briefs) {
                if (brief == null) continue;
                JSONObject b = new JSONObject();
                b.put("id", brief.id);
                b.put("templateId", brief.templateId);
                b.put("templateName", brief.templateName);
                b.put("templateSubtitle", brief.templateSubtitle);
                b.put("promptId", brief.promptId);
                b.put("result", brief.result);
                b.put("createTime", brief.createTime);
                b.put("savedTime", brief.savedTime);
                next.put(b);
            }
            json.put("briefs", next);
        });
    }

    /** Removes the saved AI brief with this id. */
    public static boolean removeBrief(RecordInfo record, final String id) {
        return update(record, json -> {
            JSONArray old = json.optJSONArray("briefs");
            if (old == null) return;
            JSONArray next = new JSONArray();
            for (int i = 0; i < old.length(); i++) {
                JSONObject b = old.optJSONObject(i);
                if (b != null && !TextUtils.equals(id, b.optString("id"))) next.put(b);
            }
            json.put("briefs", next);
        });
    }

    /** Deletes the record's stored segments and results. */
    public static synchronized boolean deleteRecord(RecordInfo record) {
        String key = getRecordKey(record);
        if (TextUtils.isEmpty(key)) return false;
        File file = fileOf(key);
        return !file.exists() || file.delete();
    }

    /** The stored state of the record; null when nothing was stored for it. */
    public static synchronized AudioRecordState findRecordState(RecordInfo record) {
        String key = getRecordKey(record);
        if (TextUtils.isEmpty(key) || !fileOf(key).isFile()) return null;
        try {
            JSONObject json = readRecordJson(key);
            AudioRecordState state = new AudioRecordState();
            addStrings(state.results, json.optJSONArray("times"));
            addStrings(state.partials, json.optJSONArray("contents"));
            addStrings(state.texts, json.optJSONArray("speakers"));
            addStrings(state.translations, json.optJSONArray("titles"));
            JSONArray checklists = json.optJSONArray("checklists");
            if (checklists != null) {
                for (int i = 0; i < checklists.length(); i++) {
                    JSONArray list = checklists.optJSONArray(i);
                    ArrayList<String> items = null;
                    if (list != null) {
                        items = new ArrayList<>();
                        addStrings(items, list);
                    }
                    state.sources.add(items);
                }
            }
            JSONArray attachments = json.optJSONArray("attachments");
            if (attachments != null) {
                for (int i = 0; i < attachments.length(); i++) {
                    JSONArray list = attachments.optJSONArray(i);
                    ArrayList<DownloadItem> items = null;
                    if (list != null) {
                        items = new ArrayList<>();
                        for (int j = 0; j < list.length(); j++) {
                            JSONObject f = list.optJSONObject(j);
                            if (f == null) continue;
                            DownloadItem item = new DownloadItem(opt(f, "id"), opt(f, "content"), opt(f, "label"));
                            item.key = opt(f, "key");
                            item.name = opt(f, "name");
                            item.path = opt(f, "path");
                            item.url = opt(f, "url");
                            item.size = f.optLong("size");
                            items.add(item);
                        }
                    }
                    state.errors.add(items);
                }
            }
            state.sessionId = json.optString("meeting", "");
            state.finished = json.optLong("meetingAt");
            state.label = json.optString("todo", "");
            state.startTime = json.optLong("todoAt");
            state.text = json.optString("polish", "");
            state.elapsedTime = json.optLong("polishAt");
            state.paused = json.has("speakerFlag");
            state.recording = json.optBoolean("speakerFlag");
            JSONArray briefs = json.optJSONArray("briefs");
            if (briefs != null) {
                for (int i = 0; i < briefs.length(); i++) {
                    JSONObject b = briefs.optJSONObject(i);
                    if (b == null) continue;
                    SavedPromptRecord brief = new SavedPromptRecord();
                    brief.id = b.optString("id");
                    brief.templateId = b.optString("templateId");
                    brief.templateName = b.optString("templateName");
                    brief.templateSubtitle = b.optString("templateSubtitle");
                    brief.promptId = b.optString("promptId");
                    brief.result = b.optString("result");
                    brief.createTime = b.optLong("createTime");
                    brief.savedTime = b.optLong("savedTime");
                    state.segments.add(brief);
                }
            }
            return state;
        } catch (Exception e) {
            Log.w(TAG, "read failed: " + key, e);
            return null;
        }
    }

    /** The stored state of the record, as the default-work seeder reads it. */
    public static AudioRecordState parseApkSigningBlock(RecordInfo record) {
        return findRecordState(record);
    }

    static void addStrings(ArrayList<String> into, JSONArray array) {
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            into.add(array.isNull(i) ? null : array.optString(i));
        }
    }

    static String opt(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name, null);
    }

    // ---------------------------------------------------------------- shared helpers

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Whether the text can be used as a relative path: set, and not leaving its folder. */
    public static boolean isValidPath(String path) {
        return path != null && !Arrays.asList(path.split("[/\\\\]")).contains("..");
    }

    /** The text on the clipboard, or "" when there is none. */
    public static String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) return "";
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        CharSequence text = clip.getItemAt(0).coerceToText(MyApplication.getInstance());
        return text == null ? "" : text.toString();
    }

    /** The picture type of the stream, as the image loader's header parsers see it. */
    public static ImageHeaderParser.ImageType getType(List parsers, InputStream in, ArrayPool arrayPool) throws IOException {
        return ImageHeaderParserUtils.getType((List<ImageHeaderParser>) parsers, in, arrayPool);
    }

    /** The failed result of a coroutine step, holding the exception. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** A 16-byte AES key from the bytes: cut, or filled up with zeros. */
    public static byte[] normalizeKey(byte[] key) {
        return Arrays.copyOf(key == null ? new byte[0] : key, 16);
    }

    public static void log(String message) {
        Log.d("OAID", message);
    }

    public static void logInfo(String message) {
        Log.i("OAID", message);
    }

    public static void print(Object message) {
        if (message instanceof Throwable) {
            Log.w("OAID", String.valueOf(message), (Throwable) message);
        } else {
            Log.d("OAID", String.valueOf(message));
        }
    }
}
