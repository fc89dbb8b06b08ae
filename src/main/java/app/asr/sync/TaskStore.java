package app.asr.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Persists the file-transcription tasks by key, as one JSON map in the "file_asr_tasks"
 * preferences. Every read returns fresh objects, so a caller's copy never changes under it.
 */
public final class TaskStore {
    public static final String PREFS = "file_asr_tasks";
    public static final String KEY_TASKS = "tasks";

    public final SharedPreferences prefs;
    public final Gson gson = new Gson();
    /** Set once recoverPendingTasks has visited every stored task. */
    public boolean recovered;

    public TaskStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized LinkedHashMap<String, AsrTask> loadTaskMap() {
        String json = prefs.getString(KEY_TASKS, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                LinkedHashMap<String, AsrTask> map = gson.fromJson(json,
                        new TypeToken<LinkedHashMap<String, AsrTask>>() {
                        }.getType());
                if (map != null) {
                    return map;
                }
            } catch (RuntimeException ignored) {
                // An unreadable store reads as empty.
            }
        }
        return new LinkedHashMap<>();
    }

    public synchronized void saveTaskMap(LinkedHashMap<String, AsrTask> tasks) {
        prefs.edit().putString(KEY_TASKS, gson.toJson(tasks)).apply();
    }

    /** Writes the task synchronously; false when the write failed. */
    public synchronized boolean saveTaskNow(AsrTask task) {
        if (task == null || TextUtils.isEmpty(task.key)) {
            return false;
        }
        LinkedHashMap<String, AsrTask> tasks = loadTaskMap();
        task.updatedAt = System.currentTimeMillis();
        tasks.put(task.key, task);
        return prefs.edit().putString(KEY_TASKS, gson.toJson(tasks)).commit();
    }

    public synchronized AsrTask findTask(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return loadTaskMap().get(key);
    }

    public synchronized List<AsrTask> getAllTasks() {
        return new ArrayList<>(loadTaskMap().values());
    }

    /** Records that the final result of the task's current attempt was delivered. */
    public synchronized void markResultNotified(AsrTask task) {
        task.resultNotifiedAt = System.currentTimeMillis();
        task.resultNotifiedAttemptId = task.attemptId;
        LinkedHashMap<String, AsrTask> tasks = loadTaskMap();
        AsrTask stored = tasks.get(task.key);
        if (stored != null) {
            stored.resultNotifiedAt = task.resultNotifiedAt;
            stored.resultNotifiedAttemptId = task.resultNotifiedAttemptId;
            saveTaskMap(tasks);
        }
    }

    public synchronized void finishRecovery() {
        recovered = true;
    }
}
