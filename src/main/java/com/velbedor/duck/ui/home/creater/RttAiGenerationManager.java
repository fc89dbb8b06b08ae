/*
 * Runs one AI text stream per key (a record key plus a tab), collects its chunks into a Task and
 * turns each stream event into a RttAiGenerationRules Decision that sets the state, message and
 * terminal flag and says whether to persist. Callers start work with startTask, follow it through
 * Listener callbacks that each receive a Snapshot, and stop it with cancelTask or
 * cancelTasksForRecord. A foreground service is started with each task and stopped once every
 * retained task is terminal. Results are written through RecordDao on one background thread, and a
 * list-refresh event is then posted on the main thread.
 */
package com.velbedor.duck.ui.home.creater;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.chat.ChatPayload;
import app.file.AppContext;
import okhttp3.sse.EventSource;
import com.velbedor.duck.baseutils.service.RttAiGenerationService;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.ui.bean.StreamInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2;

/**
 * 进程级 AI 内容生成单例。
 */
public final class RttAiGenerationManager {

    private static final String TAG = "RttAiGeneration";
    /**
     * Pruning only starts once this many tasks are held, and it only drops tasks that are terminal
     * and have no listeners, so the map can grow past this number.
     */
    private static final int MAX_RETAINED_TASKS = 6;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile RttAiGenerationManager sInstance;

    /**
     * Copy of a task's state at one moment, handed to listeners so they never touch the mutable
     * Task.
     */
    public final static class Snapshot {
        public final String key;
        public final int tab;
        public final int state;
        public final String text;
        public final String errorMessage;
        public final long updatedAt;
        public final boolean vipLimitGuided;

        /**
         * Null text and errorMessage become empty strings, so hasContent and callers can read them
         * without null checks.
         */
        public Snapshot(String key, int tab, int state, String text, String errorMessage,
                        long updatedAt, boolean vipLimitGuided) {
            this.key = key;
            this.tab = tab;
            this.state = state;
            this.text = text == null ? "" : text;
            this.errorMessage = errorMessage == null ? "" : errorMessage;
            // This is the time the snapshot was made, not the time the text last changed, because
            // Task.snapshot passes the current clock.
            this.updatedAt = updatedAt;
            this.vipLimitGuided = vipLimitGuided;
        }

        public boolean hasContent() {
            return text.length() > 0;
        }

        public boolean isStreaming() {
            return state == 1;
        }

        public boolean isDone() {
            return state == 2;
        }

        public boolean isVipLimit() {
            return state == 5;
        }

        /**
         * State 0 (not started or cancelled) and state 1 (streaming) are the only values treated
         * as not terminal.
         */
        public boolean isTerminal() {
            return state == 2
                    || state == 3
                    || state == 4
                    || state == 5;
        }
    }

    public interface Listener {
        void onGenerationUpdated(Snapshot snapshot);
    }

    /**
     * Caller-supplied description of one generation job; startTask copies it into a new Task.
     */
    public static final class TaskSpec {
        public final String key;
        public final int tab;
        public final String recordKey;
        public final app.model.RecordInfo recordData;
        public final ParamsInfos params;
        public final String defaultErrorMessage;
        public final String notificationText;

        public TaskSpec(String key, int tab, String recordKey,
                        app.model.RecordInfo recordData, ParamsInfos params,
                        String defaultErrorMessage, String notificationText) {
            this.key = key;
            this.tab = tab;
            // A null record key becomes an empty string, so TextUtils.equals in
            // cancelTasksForRecord matches it only against other empty keys.
            this.recordKey = recordKey == null ? "" : recordKey;
            this.recordData = recordData;
            this.params = params;
            // A null error message or notification text is replaced with a built-in default
            // string.
            this.defaultErrorMessage = defaultErrorMessage == null
                    ? "\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                    : defaultErrorMessage;
            this.notificationText = notificationText == null
                    ? "\u6b63\u5728\u751f\u6210AI\u5185\u5bb9\u2026"
                    : notificationText;
        }
    }

    /**
     * Mutable per-key state, changed only by the manager's stream handlers and cancel paths.
     */
    public static final class Task {
        final String key;
        final int tab;
        final String recordKey;
        final app.model.RecordInfo recordData;
        final ParamsInfos params;
        final String defaultErrorMessage;
        final String notificationText;
        final StringBuilder text = new StringBuilder();

        /**
         * Stays 0 until the first text chunk arrives and sets it to 1; a Decision sets it later.
         */
        int state = 0;
        String errorMessage = "";
        /**
         * Separate from state: cancelTask sets terminal to true but resets state to 0, so this
         * flag, not Snapshot.isTerminal, is what stream handlers use to ignore late events.
         */
        boolean terminal;
        /**
         * Kept only so the stream can be cancelled; cancelSource clears it.
         */
        EventSource eventSource;

        public Task(TaskSpec spec) {
            this.key = spec.key;
            this.tab = spec.tab;
            this.recordKey = spec.recordKey;
            this.recordData = spec.recordData;
            this.params = spec.params;
            this.defaultErrorMessage = spec.defaultErrorMessage;
            this.notificationText = spec.notificationText;
        }

        public Snapshot snapshot(boolean vipLimitGuided) {
            return new Snapshot(key, tab, state, text.toString(), errorMessage,
                    System.currentTimeMillis(), vipLimitGuided);
        }
    }

    private final Context appContext;
    /**
     * Used to run the refresh event on the main thread after background persistence.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one Task per key; a new startTask for the same key replaces the old one.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    /**
     * Listener lists live apart from tasks, so a listener can be registered before its task exists
     * and survives task replacement.
     */
    private final Map<String, CopyOnWriteArrayList<Listener>> listeners = new HashMap<>();
    /**
     * One thread, so record writes run one at a time in the order they were submitted.
     */
    private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    private final VipLimitGuideTracker guideTracker = new VipLimitGuideTracker();

    private RttAiGenerationManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check stops two threads from both creating one.
     */
    public static RttAiGenerationManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RttAiGenerationManager.class) {
                if (sInstance == null) {
                    sInstance = new RttAiGenerationManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * For example, buildKey("42", 2) gives "42#2", and a null record key gives "#2".
     */
    public static String buildKey(String recordKey, int tab) {
        return (recordKey == null ? "" : recordKey) + "#" + tab;
    }

    public static void notifyRecordListRefresh() {
        postRefreshEvent();
    }

    /**
     * Returns null when no task is held for the key.
     */
    public Snapshot getSnapshot(String key) {
        return snapshotOf(tasks.get(key));
    }

    public boolean isRunning(String key) {
        Task task = tasks.get(key);
        return task != null && !task.terminal;
    }

    /**
     * 领取该 key 的 VIP 限制引导。
     */
    public boolean markVipLimitGuided(String key) {
        // Passes the result of the tracker's claim straight back; snapshots then report the key as
        // guided.
        return guideTracker.tryClaimGuide(key);
    }

    public void releaseVipLimitGuide(String recordKey) {
        guideTracker.forget(recordKey);
    }

    public void addListener(String key, Listener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        // The list is created on first use for a key.
        CopyOnWriteArrayList<Listener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<Listener>();
            listeners.put(key, list);
        }
        // The same listener added twice is notified only once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(String key, Listener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        CopyOnWriteArrayList<Listener> list = listeners.get(key);
        if (list == null) {
            return;
        }
        list.remove(listener);
        // An empty list is dropped so that pruneFinishedTasks sees the key as unwatched.
        if (list.isEmpty()) {
            listeners.remove(key);
        }
    }

    public Snapshot startTask(TaskSpec spec, Listener listener) {
        if (spec == null || TextUtils.isEmpty(spec.key)) {
            logging.Logger.log(Log.WARN, "##############", TAG + " startTask FAILED, spec/key invalid");
            return null;
        }
        // An earlier task with this key is marked terminal before its stream is cancelled, so any
        // of its callbacks still in flight return early; finishWithDecision also rejects it
        // because it is no longer the mapped task.
        Task existing = tasks.remove(spec.key);
        if (existing != null) {
            existing.terminal = true;
            cancelSource(existing);
        }
        // A new run clears the earlier guided claim for this key.
        guideTracker.forget(spec.key);
        // Pruning runs after the old task is removed but before the new one is added, so neither
        // can be pruned here.
        pruneFinishedTasks();

        Task task = new Task(spec);
        tasks.put(spec.key, task);
        if (listener != null) {
            addListener(spec.key, listener);
        }
        logging.Logger.log(Log.WARN, "##############", TAG + " startTask key=" + spec.key
                + " tab=" + spec.tab + " params=" + (spec.params == null ? "null" : spec.params.promptId));
        // The service is started before the request, so it is running while the stream is open.
        ensureForegroundService(task);
        startStream(task);
        // The first snapshot has state 0 unless startStream already reached a terminal decision,
        // as it does for null params.
        return snapshotOf(task);
    }

    public void cancelTask(String key) {
        Task task = tasks.get(key);
        if (task == null) {
            return;
        }
        logging.Logger.log(Log.WARN, "##############", TAG + " cancelTask key=" + key);
        // Only a task that is still running gets reset and a final notification; listeners see
        // state 0 with an empty error before they are removed.
        if (!task.terminal) {
            task.terminal = true;
            task.state = 0;
            task.errorMessage = "";
            cancelSource(task);
            notifyListeners(task);
        }
        // The task, its listeners and its guide claim are removed whether or not it was running.
        tasks.remove(key);
        removeListeners(key);
        guideTracker.forget(key);
        // The service stops only if no remaining task is still running.
        stopServiceIfIdle();
    }

    public void cancelTasksForRecord(String recordKey) {
        if (TextUtils.isEmpty(recordKey)) {
            return;
        }
        // Keys are collected first because cancelTask removes entries from the map, which would
        // break a loop over tasks.values().
        ArrayList<String> keys = new ArrayList<String>();
        for (Task task : tasks.values()) {
            if (TextUtils.equals(recordKey, task.recordKey)) {
                keys.add(task.key);
            }
        }
        for (String key : keys) {
            Task task = tasks.get(key);
            // Finished tasks are dropped without notifying anyone; running ones go through
            // cancelTask so their listeners hear about the cancellation.
            if (task != null && task.terminal) {
                tasks.remove(key);
                removeListeners(key);
                guideTracker.forget(key);
            } else {
                cancelTask(key);
            }
        }
        stopServiceIfIdle();
    }

    private void startStream(final Task task) {
        // Without params no request is made; the task is finished at once with state 4 and the
        // default failure message.
        if (task.params == null) {
            finishWithDecision(task, new RttAiGenerationRules.Decision(
                    4,
                    "\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", true, false));
            return;
        }

        // Each stream callback only passes the event to a handler, and each handler first checks
        // the task's terminal flag.
        EventSource source = ChatRequestManager.getInstance().requestMagicChatStream(
                task.params, new OnStreamChatListener() {
                    @Override
                    public void onSuccess(EventSource eventSource,
                                          String eventType, String data) {
                        onStreamPayload(task, eventSource, data);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        onStreamFailed(task, new StreamFailureInfo(
                                RttAiGenerationRules.firstNonEmpty(errorMsg,
                                        "\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
                                errorMsg, 0, false, false, false));
                    }

                    @Override
                    public void onInterrupted(StreamFailureInfo info) {
                        onStreamFailed(task, info);
                    }

                    @Override
                    public void onClose() {
                        onStreamClosed(task);
                    }

                    @Override
                    public void onClear() {
                    }

                    @Override
                    public void onRegenerate(StreamInfo2 streamInfo2) {
                    }

                    @Override
                    public void onFavoriteChanged(StreamInfo2 streamInfo2, boolean isFavorite) {
                    }
                });

        // A null source is treated as a failure unless a callback already made the task terminal
        // while the request was being set up.
        if (source == null) {
            if (!task.terminal) {
                onStreamFailed(task, new StreamFailureInfo(
                        "\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", "event source null", 0,
                        false, false, false));
            }
            return;
        }
        task.eventSource = source;
    }

    private void onStreamPayload(final Task task, EventSource source, String data) {
        // Events that arrive after the task finished or was cancelled are ignored.
        if (task.terminal) {
            return;
        }
        ChatPayload result = AppContext.ChatPayloadParser.parsePayload(
                data, task.defaultErrorMessage);
        // A payload that cannot be parsed is skipped and the stream carries on.
        if (result == null) {
            return;
        }

        // Chunk text is appended before the error check, so hasContent below also counts text from
        // this payload.
        boolean hasChunkText = false;
        if (!TextUtils.isEmpty(result.screenSize)) {
            task.text.append(result.screenSize);
            task.state = 1;
            hasChunkText = true;
        }

        if (!TextUtils.isEmpty(result.errorMsg)) {
            String businessCode = result.sLogTag;
            String message = result.errorMsg;
            // The vipLimit flag comes from helpers applied to the business code and message;
            // RttAiGenerationRules.onBusinessError uses it with hasContent to pick the final
            // state.
            boolean vipLimit = u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(
                    u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.中翾幼蝁梈聕(businessCode, message));
            boolean hasContent = task.text.length() > 0;
            logging.Logger.log(Log.WARN, "##############", TAG + " businessError code=" + businessCode
                    + " vipLimit=" + vipLimit + " hasContent=" + hasContent + " msg=" + message);
            // The stream is cancelled here, before the decision is applied, so no more events
            // arrive after a business error.
            if (source != null) {
                cancelSource(task);
            }
            finishWithDecision(task, RttAiGenerationRules.onBusinessError(businessCode, message,
                    vipLimit, hasContent));
            return;
        }

        // Listeners are notified for new text only; the end and error paths notify through
        // finishWithDecision.
        if (hasChunkText) {
            notifyListeners(task);
        }

        // This flag marks the last payload; onEnd gets whether any text was received at all.
        if (result.sCachedToken) {
            logging.Logger.log(Log.WARN, "##############", TAG + " isEnd, textLen=" + task.text.length());
            finishWithDecision(task, RttAiGenerationRules.onEnd(task.text.length() > 0));
        }
    }

    private void onStreamClosed(Task task) {
        if (task.terminal) {
            return;
        }
        logging.Logger.log(Log.WARN, "##############", TAG + " onClosed textLen=" + task.text.length());
        // A close is reached only while the task is still running, meaning no end flag or error
        // came first; the rules decide from whether any text was received.
        finishWithDecision(task, RttAiGenerationRules.onClosed(task.text.length() > 0));
    }

    private void onStreamFailed(Task task, StreamFailureInfo info) {
        if (task.terminal) {
            return;
        }
        boolean hasContent = task.text.length() > 0;
        logging.Logger.log(Log.WARN, "##############", TAG + " onStreamFailed textLen=" + task.text.length()
                + " " + (info == null ? "null" : info.toLogString()));
        // Failures flagged as transport use the transport rule; all others, including a null info,
        // are handled as a business error with no code and no VIP limit.
        if (info != null && info.transport) {
            finishWithDecision(task, RttAiGenerationRules.onTransportFailure(info, hasContent));
        } else {
            String msg = info == null ? "" : info.userMessage;
            finishWithDecision(task, RttAiGenerationRules.onBusinessError(null, msg, false, hasContent));
        }
    }

    private void finishWithDecision(Task task, RttAiGenerationRules.Decision decision) {
        // The identity check drops decisions for a task that was replaced or removed, so an old
        // stream cannot overwrite the task that now holds its key.
        if (decision == null || tasks.get(task.key) != task) {
            return;
        }
        task.state = decision.state;
        task.errorMessage = decision.message;
        task.terminal = decision.terminal;
        // terminal is set before stopServiceIfIdle runs, so this task already counts as idle when
        // the service check loops.
        if (task.terminal) {
            cancelSource(task);
            stopServiceIfIdle();
        }
        // Persistence is started before listeners are notified, but it finishes later on the
        // background thread.
        if (decision.persist) {
            persistResultAsync(task);
        }
        // Listeners are notified for non-terminal decisions as well.
        notifyListeners(task);
    }

    private void persistResultAsync(final Task task) {
        // The text is copied on the calling thread so chunks added later cannot change what gets
        // saved.
        final String result = task.text.toString();
        final app.model.RecordInfo recordData = task.recordData;
        final String type = task.tab == 3 ? "polish" : (task.tab == 2 ? "todo" : "meeting");
        final long updateAt = System.currentTimeMillis();
        // With no record or no text there is nothing to save, so no write and no refresh event
        // happen.
        if (recordData == null || TextUtils.isEmpty(type) || TextUtils.isEmpty(result)) {
            logging.Logger.log(Log.WARN, "##############", TAG + " persist SKIP recordData="
                    + (recordData != null) + " aiType=" + type + " resultLen=" + result.length());
            return;
        }
        logging.Logger.log(Log.WARN, "##############", TAG + " persist START aiType=" + type
                + " resultLen=" + result.length());
        // The record is added through AppDataManager first, then the result and the AI type are
        // saved in that order.
        ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (app.data.AppDataManager.getInstance() != null) {
                        app.data.AppDataManager.getInstance().addRecord(recordData);
                    }
                    RecordDao.saveResult(recordData, type, result, updateAt);
                    RecordDao.updateAiType(recordData, type);
                    logging.Logger.log(Log.WARN, "##############", TAG + " persist DONE aiType=" + type);
                } catch (Exception e) {
                    logging.Logger.log(Log.WARN, TAG,
                            android.support.v4.media.StringHelpers.appendMessage(e,
                                    new StringBuilder("persistResult failed=")));
                }
                // The refresh is posted to the main thread even when the write threw, so the list
                // is refreshed either way.
                mainHandler.post(new ManagerCallbackTask());
            }
        });
    }

    private void notifyListeners(Task task) {
        CopyOnWriteArrayList<Listener> list = listeners.get(task.key);
        if (list == null || list.isEmpty()) {
            return;
        }
        // One snapshot is built and shared by every listener in this round.
        Snapshot snapshot = snapshotOf(task);
        for (Listener listener : list) {
            // A listener that throws is logged, and the remaining listeners are still called; the
            // copy-on-write list also lets a listener remove itself during the loop.
            try {
                listener.onGenerationUpdated(snapshot);
            } catch (Exception e) {
                logging.Logger.log(Log.WARN, TAG,
                        android.support.v4.media.StringHelpers.appendMessage(e,
                                new StringBuilder("notify listener failed=")));
            }
        }
    }

    private void ensureForegroundService(Task task) {
        Intent intent = new Intent(appContext, RttAiGenerationService.class);
        intent.setAction("com.velbedor.duck.action.AI_GENERATION_START");
        intent.putExtra("extra_notification_text", task.notificationText);
        intent.putExtra("extra_tab", task.tab);
        if (task.recordData != null) {
            intent.putExtra("extra_record", task.recordData);
        }
        try {
            // The platform can refuse to start the service; the failure is only logged and the
            // stream still starts.
            ContextCompat.startForegroundService(appContext, intent);
        } catch (Exception e) {
            logging.Logger.log(Log.WARN, "##############",
                    android.support.v4.media.StringHelpers.appendMessage(e,
                            new StringBuilder(TAG + " startForegroundService failed=")));
        }
    }

    private void stopServiceIfIdle() {
        // Returns at the first running task; an empty map counts as idle and stops the service.
        for (Task task : tasks.values()) {
            if (!task.terminal) {
                return;
            }
        }
        try {
            appContext.stopService(new Intent(appContext, RttAiGenerationService.class));
        } catch (Exception ignored) {
        }
    }

    private void cancelSource(Task task) {
        EventSource source = task.eventSource;
        // The field is cleared before cancel, so repeated calls cancel a source at most once.
        task.eventSource = null;
        if (source != null) {
            try {
                source.cancel();
            } catch (Exception ignored) {
            }
        }
    }

    private void pruneFinishedTasks() {
        // For example, with 6 tasks of which 2 are terminal and unwatched, 4 are left, and adding
        // the new task gives 5.
        if (tasks.size() < MAX_RETAINED_TASKS) {
            return;
        }
        ArrayList<String> removeKeys = new ArrayList<String>();
        for (Task task : tasks.values()) {
            // Running tasks and terminal tasks that still have listeners are always kept.
            if (!task.terminal) {
                continue;
            }
            CopyOnWriteArrayList<Listener> list = listeners.get(task.key);
            if (list == null || list.isEmpty()) {
                removeKeys.add(task.key);
            }
        }
        for (String key : removeKeys) {
            tasks.remove(key);
            removeListeners(key);
            guideTracker.forget(key);
        }
    }

    private void removeListeners(String key) {
        // Drops the whole list for the key, not a single listener.
        listeners.remove(key);
    }

    private Snapshot snapshotOf(Task task) {
        if (task == null) {
            return null;
        }
        // Returns null for a missing task; the guided flag is read from the tracker each time a
        // snapshot is made.
        return task.snapshot(guideTracker.isGuided(task.key));
    }

    private static void postRefreshEvent() {
        // Passes "refresh_list", the default RxBus instance and "refresh" to a helper.
        cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍(
                "refresh_list",
                com.hwangjr.rxbus.RxBus.get(),
                "refresh"
        );
    }

    /**
     * Tries the id first, then the audio name, then the title; for example, a null id with audio
     * name "a.m4a" gives "a.m4a". A null record or one with none of these gives "unknown", so such
     * records share one key.
     */
    public static String resolveRecordKey(app.model.RecordInfo recordData) {
        if (recordData == null) {
            return "unknown";
        }
        if (recordData.getId() != null) {
            return String.valueOf(recordData.getId());
        }
        if (!TextUtils.isEmpty(recordData.getAudioName())) {
            return recordData.getAudioName();
        }
        if (!TextUtils.isEmpty(recordData.getTitle())) {
            return recordData.getTitle();
        }
        return "unknown";
    }

    /**
     * Posted to mainHandler by persistResultAsync, so the refresh event is always sent from the
     * main thread.
     */
    private class ManagerCallbackTask implements Runnable {
        @Override
        public void run() {
            postRefreshEvent();
        }
    }
}
