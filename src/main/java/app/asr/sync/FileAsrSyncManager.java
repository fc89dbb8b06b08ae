/*
 * Runs file speech-recognition tasks through upload, submit, polling and result download, and
 * saves every state change to a TaskStore so work can resume after a restart or a network change.
 * A task is identified by its key plus its attemptId. findMatchingTask returns the stored record
 * only when both match and the task is unfinished and not canceled, so callbacks from a replaced
 * attempt find nothing and return. Per-key maps record in-flight claims, scheduled futures and
 * their tokens; clearKey wipes them all when an attempt ends or restarts. Listeners are kept per
 * key and receive copies of the task on the main thread. Any quota charged for a task is refunded
 * at most once, through restoreQuota.
 */
package app.asr.sync;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.my.mylib.bizinterface.http.ApiException;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.FileAsrAsyncResult;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.home.TaskListenerAdapter;

import app.audio.callback.AudioCommandResultHandler;
import app.login.TaskRepositoryHolder;
import app.session.StoragePaths;
import app.task.ActivityLifecycleListener;
import app.upload.AudioWorker;
import media.ApiConfigHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * One instance per process is created lazily by getInstance; the response callbacks are
 * synchronized on it.
 */
public final class FileAsrSyncManager {

    public static FileAsrSyncManager instance;
    public final Context appContext;
    public final OkHttpClient httpClient;
    public final TaskStore taskStore;
    /**
     * Every listener callback is posted through this handler, so listeners run on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two threads run every timer: poll timers, the 30-minute timeouts, the 15-minute overdue
     * checks and the StopTask started at construction.
     */
    public final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(2);
    /**
     * Passed to TaskRepositoryHolder.evaluate during recovery to judge finished tasks against this
     * manager's start time.
     */
    public final long createdAt = System.currentTimeMillis();
    /**
     * Holds the pending poll timer per key, set by scheduleQuery (QueryTimeoutRunnable mode 0).
     * Its token sits in submitTokens, and cancelScheduled removes the two together.
     */
    public final HashMap<String, ScheduledFuture<?>> submitFutures = new HashMap<>();
    public final HashMap<String, Long> submitTokens = new HashMap<>();
    /**
     * Holds the 30-minute timer from scheduleTimeout (QueryTimeoutRunnable mode 1), paired with
     * its token in queryTokens.
     */
    public final HashMap<String, ScheduledFuture<?>> queryFutures = new HashMap<>();
    /**
     * Holds the overdue check scheduled by scheduleTimeoutCheck at submittedAt plus 15 minutes.
     */
    public final HashMap<String, ScheduledFuture<?>> submitAttempts = new HashMap<>();
    public final HashMap<String, List<RttListener>> taskListeners = new HashMap<>();
    /**
     * uploadAttempts records the attemptId whose upload is running, so a second resume of the same
     * attempt does not upload again. uploadTokens tells the current upload call apart from older
     * ones.
     */
    public final HashMap<String, String> uploadAttempts = new HashMap<>();
    public final HashMap<String, String> uploadTokens = new HashMap<>();
    public final HashMap<String, Long> queryTokens = new HashMap<>();
    /**
     * These three record the attemptId that has a request in flight: pendingSubmits for submit,
     * submitCallbacks for query and resultAttempts for result download.
     */
    public final HashMap<String, String> pendingSubmits = new HashMap<>();
    public final HashMap<String, String> submitCallbacks = new HashMap<>();
    public final HashMap<String, String> resultAttempts = new HashMap<>();
    /**
     * The running result-download call per key, kept so clearKey can cancel it.
     */
    public final HashMap<String, Call> activeCalls = new HashMap<>();
    /**
     * Counter shared by scheduleTimeout and scheduleQuery; each schedule takes the next value as
     * its token.
     */
    public long sequence;
    public ConnectivityManager connectivityManager;

    /**
     * Builds an HTTP client with a 30 s connect timeout and a 60 s read timeout. It also registers
     * a ClickListener2 for networks that have internet capability, plus an
     * ActivityLifecycleListener, and then starts StopTask on the scheduler.
     */
    public FileAsrSyncManager(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpClient = new OkHttpClient(clientBuilder);
        appContext = context.getApplicationContext();
        taskStore = new TaskStore(appContext);
        connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registration errors are swallowed, so construction still succeeds; the manager then
        // simply gets no network callbacks.
        if (connectivityManager != null) {
            try {
                connectivityManager.registerNetworkCallback(
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(),
                        new ClickListener2(this));
            } catch (RuntimeException ignored) {
            }
        }
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(
                    new ActivityLifecycleListener(2, this));
        }
        scheduler.execute(new StopTask(this, 0));
    }

/**
 * Synchronized on the class, so concurrent first calls create one instance. Any Context works
 * because only its application context is kept.
 */
public static synchronized FileAsrSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileAsrSyncManager(context);
        }
        return instance;
    }


    /**
     * Restarts or resumes a task under the manager's lock. Passing manualRetry as true lets an
     * attempt whose submit outcome is unknown be replaced by a fresh attempt.
     */
    public synchronized void refreshTask(AsrTask task, RttListener listener) {
        startTask(task, listener, true);
    }

/**
 * Decides between resuming the stored attempt, reporting a stored success, failing at once, or
 * starting a new attempt. Only the snapshot's key is used to look up the stored record. If the
 * stored attempt continues, the snapshot's own fields are thrown away, apart from a possible quota
 * refund.
 */
public void startTask(AsrTask snapshot, RttListener listener, boolean manualRetry) {
        if (TextUtils.isEmpty(snapshot.key)) {
            return;
        }
        addListener(snapshot.key, listener);
        AsrTask stored = normalizeTask(taskStore.findTask(snapshot.key));
        // True when the stored task is unfinished or finished but waiting for sync. For example,
        // if manualRetry is false and the stored submit is unknown, the stored task is resumed;
        // resumeTask then does nothing, and the listener just gets the current state.
        boolean manualNow = stored != null
                && (!stored.isFinished() || stored.isWaitingSync());
        if (manualNow && (!manualRetry || !stored.isSubmitUnknown())) {
            // A caller snapshot that carries a charged, unrefunded quota but has no attemptId will
            // not be used, because the stored attempt continues. Its charge is therefore refunded
            // here.
            if (snapshot != stored && TextUtils.isEmpty(snapshot.attemptId)
                    && !snapshot.quotaRestored && snapshot.quotaAmount > 0) {
                restoreQuota(snapshot);
            }
            resumeTask(stored);
            notifyListeners(taskStore.findTask(snapshot.key), 0);
            return;
        }
        if (stored != null && TaskStatus.SUCCESS.name().equals(stored.status)) {
            if (snapshot != stored && TextUtils.isEmpty(snapshot.attemptId)
                    && !snapshot.quotaRestored && snapshot.quotaAmount > 0) {
                restoreQuota(snapshot);
            }
            notifyListeners(stored, 0);
            return;
        }
        // When the stored attempt already uploaded this same local file, its URL is reused, so the
        // new attempt skips upload and starts in READY_SUBMIT.
        if (stored != null && TextUtils.equals(stored.audioPath, snapshot.audioPath)
                && !TextUtils.isEmpty(stored.audioUrl)) {
            snapshot.audioUrl = stored.audioUrl;
        }
        // With no uploaded URL and no local file there is nothing to send. The task becomes a
        // confirmed client failure, its quota is refunded, and the result is delivered.
        if (TextUtils.isEmpty(snapshot.audioUrl)
                && (TextUtils.isEmpty(snapshot.audioPath)
                || !new File(snapshot.audioPath).exists())) {
            snapshot.attemptId = UUID.randomUUID().toString();
            snapshot.status = TaskStatus.FAILED.name();
            snapshot.failureConfirmed = true;
            snapshot.syncState = "NORMAL";
            snapshot.errorType = "CLIENT";
            snapshot.errorCode = "";
            snapshot.errorMessage = "音频文件不存在，请重新导入";
            snapshot.nextQueryAt = 0;
            restoreQuota(snapshot);
            persistTask(snapshot);
            notifyResult(snapshot);
            return;
        }
        // A retried attempt whose submit outcome was unknown and not refunded passes its quota key
        // and amount to the new attempt, so a later failure refunds that original charge.
        if (stored != null && stored.isSubmitUnknown() && !stored.quotaRestored) {
            snapshot.quotaKey = stored.quotaKey;
            snapshot.quotaAmount = stored.quotaAmount;
        }
        // Cancels timers and drops in-flight claims of the earlier attempt. Together with the new
        // attemptId, this makes late callbacks of that attempt fail findMatchingTask.
        clearKey(snapshot.key);
        snapshot.attemptId = UUID.randomUUID().toString();
        snapshot.attemptStartedAt = System.currentTimeMillis();
        snapshot.submittedAt = 0;
        snapshot.status = TaskStatus.PENDING.name();
        snapshot.syncState = "NORMAL";
        // READY_SUBMIT makes resumeTask submit straight away; UPLOAD makes it upload the local
        // file first.
        snapshot.phase = TextUtils.isEmpty(snapshot.audioUrl) ? "UPLOAD" : "READY_SUBMIT";
        snapshot.failureConfirmed = false;
        snapshot.errorMessage = "";
        snapshot.errorCode = "";
        snapshot.errorType = "";
        snapshot.exceptionClass = "";
        snapshot.taskId = "";
        snapshot.resultText = "";
        snapshot.resultUrl = "";
        snapshot.resultNotifiedAt = 0;
        snapshot.resultNotifiedAttemptId = null;
        snapshot.quotaRestored = false;
        snapshot.pollCount = 0;
        snapshot.consecutiveQueryFailures = 0;
        snapshot.nextQueryAt = 0;
        // Must be persisted before resumeTask, which re-reads the stored record and needs the new
        // attemptId to match.
        persistTask(snapshot);
        notifyListeners(snapshot, 0);
        resumeTask(snapshot);
    }

    /**
     * Unknown keys get no listener. After resuming, the record is read again because resumeTask
     * may have saved a changed state.
     */
    public synchronized void observeTask(String taskKey, RttListener listener) {
        AsrTask task = normalizeTask(taskStore.findTask(taskKey));
        if (task == null) {
            return;
        }
        addListener(taskKey, listener);
        if (!task.isFinished()) {
            resumeTask(task);
            task = taskStore.findTask(taskKey);
        }
        notifyListeners(task, 0);
    }

    /**
     * Empty keys and null listeners are ignored; a listener already present under the key, by
     * equals, is not added twice.
     */
    public synchronized void addListener(String taskKey, RttListener listener) {
        if (TextUtils.isEmpty(taskKey) || listener == null) {
            return;
        }
        List<RttListener> listeners = taskListeners.get(taskKey);
        if (listeners == null) {
            listeners = new ArrayList<>();
            taskListeners.put(taskKey, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener from every key, then drops the map entries that EntrySorter matches.
     */
    public synchronized void removeListener(RttListener listener) {
        for (List<RttListener> listeners : taskListeners.values()) {
            listeners.remove(listener);
        }
        taskListeners.entrySet().removeIf(new EntrySorter());
    }

    /**
     * Attaches the listener to every stored task. Unfinished tasks are resumed and reported.
     * Finished tasks are judged by TaskRepositoryHolder.evaluate: RESULT_ONCE sends them through
     * notifyResult, and otherwise they get a plain update, first marked as notified when busy is
     * set. Confirmed failures that were never refunded get their refund here, and finishRecovery
     * runs after the loop.
     */
    public synchronized void recoverPendingTasks(TaskListenerAdapter listener) {
        List<AsrTask> tasks = taskStore.getAllTasks();
        for (AsrTask task : tasks) {
            if (task == null) continue;
            addListener(task.key, listener);
            task = normalizeTask(task);
            if (!task.isFinished()) {
                resumeTask(task);
                AsrTask latest = taskStore.findTask(task.key);
                notifyListeners(latest, 0);
                continue;
            }
            AudioCommandResultHandler status = TaskRepositoryHolder.evaluate(createdAt, task);
            if (TaskStatus.FAILED.name().equals(task.status)
                    && task.failureConfirmed && !task.quotaRestored) {
                restoreQuota(task);
                persistTask(task);
            }
            if (status.target == AudioData.RESULT_ONCE) {
                notifyResult(task);
            } else {
                if (status.busy) {
                    taskStore.markResultNotified(task);
                }
                notifyListeners(task, 0);
            }
        }
        taskStore.finishRecovery();
    }

    /**
     * Does nothing while offline. Submit-unknown tasks are skipped as well as finished ones, so
     * they stay parked until a manual retry.
     */
    public synchronized void resumeNetworkTasks() {
        if (!isNetworkAvailable()) return;
        for (AsrTask task : taskStore.getAllTasks()) {
            if (task == null) continue;
            task = normalizeTask(task);
            if (task.isFinished() || task.isSubmitUnknown()) {
                continue;
            }
            resumeTask(task);
            AsrTask latest = taskStore.findTask(task.key);
            notifyListeners(latest, 0);
        }
    }

    /**
     * Repairs stored records before use and persists each change. A success that has only a result
     * URL gets phase RESULT and waiting sync, so resumeTask downloads it. Unconfirmed failures
     * without a taskId are confirmed when there is no URL or the errorCode test passes.
     * Waiting-sync tasks with a taskId but no success go back to PROCESSING/QUERY. Other
     * unconfirmed failures that have a URL are passed to the helper with LEGACY. Unfinished tasks
     * without an attemptId get one.
     */
    public AsrTask normalizeTask(AsrTask task) {
        if (task == null) return null;
        if (TaskStatus.SUCCESS.name().equals(task.status)
                && TextUtils.isEmpty(task.phase)
                && TextUtils.isEmpty(task.resultText)
                && !TextUtils.isEmpty(task.resultUrl)) {
            task.phase = "RESULT";
            task.syncState = "WAITING_SYNC";
            persistTask(task);
        }
        if (TaskStatus.FAILED.name().equals(task.status)
                && TextUtils.isEmpty(task.taskId)
                && !task.failureConfirmed
                && (TextUtils.isEmpty(task.audioUrl) || kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(task.errorCode))) {
            task.failureConfirmed = true;
            persistTask(task);
        }
        if (task.isWaitingSync()) {
            if (!TaskStatus.SUCCESS.name().equals(task.status) && !TextUtils.isEmpty(task.taskId)) {
                task.status = TaskStatus.PROCESSING.name();
                task.syncState = "WAITING_SYNC";
                task.phase = "QUERY";
                // The result-notified markers are cleared so the later result counts as new and
                // notifyResult delivers it again.
                task.resultNotifiedAt = 0;
                task.resultNotifiedAttemptId = null;
            }
            persistTask(task);
        } else if (TaskStatus.FAILED.name().equals(task.status)
                && !task.failureConfirmed
                && !TextUtils.isEmpty(task.audioUrl)
                && !kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(task.errorCode)) {
            kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(task, "LEGACY", task.errorCode,
                    "提交结果待确认，请先核对原任务");
            persistTask(task);
        }
        // Later claims record the attemptId, so an unfinished task needs one before it is resumed.
        if (!task.isFinished() && TextUtils.isEmpty(task.attemptId)) {
            task.attemptId = UUID.randomUUID().toString();
            persistTask(task);
        }
        return task;
    }

    /**
     * Ignored for stale snapshots. Otherwise it clears timers and claims, normalizes the
     * errorCode, and uses a default message when none is given. It then records a confirmed
     * failure, refunds quota, persists and delivers the result.
     */
    public void failTask(AsrTask snapshot, String errorType, String errorCode, String message) {
        if (findMatchingTask(snapshot) == null) return;
        clearKey(snapshot.key);
        errorCode = kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.燜瓍摡鴇蔛鹯清弳垎蠙猱(errorCode);
        if (TextUtils.isEmpty(message)) message = "转写失败";
        snapshot.status = TaskStatus.FAILED.name();
        snapshot.failureConfirmed = true;
        snapshot.syncState = "NORMAL";
        snapshot.errorType = errorType;
        snapshot.errorCode = errorCode;
        snapshot.errorMessage = message;
        snapshot.nextQueryAt = 0;
        restoreQuota(snapshot);
        persistTask(snapshot);
        notifyResult(snapshot);
    }

    /**
     * The flag is set before refunding, and even when nothing is refunded because there is no key
     * or the amount is ≤ 0, so repeated calls never refund twice. Callers persist the task
     * afterwards.
     */
    public static void restoreQuota(AsrTask task) {
        if (task.quotaRestored) return;
        task.quotaRestored = true;
        if (!TextUtils.isEmpty(task.quotaKey) && task.quotaAmount > 0) {
            VipQuotaUtils.refundQuota(task.quotaAmount, task.quotaKey);
        }
    }

    /**
     * Bumps revision even when the key is empty, though only keyed tasks are saved. The load, put
     * and save run under the store's monitor, so two persistTask calls cannot interleave and lose
     * each other's entry.
     */
    public void persistTask(AsrTask task) {
        task.revision++;
        TaskStore store = taskStore;
        synchronized (store) {
            if (!TextUtils.isEmpty(task.key)) {
                LinkedHashMap<String, AsrTask> tasks = store.loadTaskMap();
                task.updatedAt = System.currentTimeMillis();
                tasks.put(task.key, task);
                store.saveTaskMap(tasks);
            }
        }
        sanitizeTaskIds(task, 0);
    }

    /**
     * Works on the freshly stored record, not the argument, and returns early for stale or
     * submit-unknown attempts. By state: success downloads the result; a taskId means polling;
     * SUBMIT without an in-flight claim is marked uncertain; a URL means submit (or LEGACY if not
     * READY_SUBMIT); a local file means upload; otherwise the task fails.
     */
    public void resumeTask(AsrTask task) {
        AsrTask current = findMatchingTask(task);
        if (current == null || current.isSubmitUnknown()) return;
        task = current;
        if (TaskStatus.SUCCESS.name().equals(task.status)) {
            downloadResult(task);
        } else if (!TextUtils.isEmpty(task.taskId)) {
            task.phase = "QUERY";
            // A task restored with a taskId but no submit time gets the current time, so the
            // 15-minute overdue check has a base.
            if (task.submittedAt <= 0) {
                task.submittedAt = System.currentTimeMillis();
                persistTask(task);
            }
            scheduleTimeoutCheck(task);
            scheduleQuery(0, task);
        } else if ("SUBMIT".equals(task.phase)) {
            // If pendingSubmits holds this attemptId, the in-flight response will settle the task.
            // Otherwise an earlier request's outcome is unknown, and submitting again could create
            // a second server task, so the task is marked and left for the user.
            if (!TextUtils.equals(
                    pendingSubmits.get(task.key), task.attemptId)) {
                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(task, "INTERRUPTED", "",
                        "提交响应未确认，请核对后再重新提交");
                persistTask(task);
                notifyListeners(task, 0);
            }
        } else if (!TextUtils.isEmpty(task.audioUrl)) {
            if ("READY_SUBMIT".equals(task.phase)) {
                submitAudio(task);
            } else {
                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(task, "LEGACY", "",
                        "提交结果待确认");
                persistTask(task);
                notifyListeners(task, 0);
            }
        } else if (!TextUtils.isEmpty(task.audioPath) && new File(task.audioPath).exists()) {
            if (!isNetworkAvailable()) {
                markWaitingForNetwork(task);
            } else if (claimAttempt(uploadAttempts, task)) {
                task.phase = "UPLOAD";
                task.syncState = "NORMAL";
                persistTask(task);
                notifyListeners(task, 0);
                scheduleTimeout(task);
                // The catch below acts only if this token is still current; a clearKey or a newer
                // upload after this point makes the failure be ignored.
                String uploadToken = UUID.randomUUID().toString();
                uploadTokens.put(task.key, uploadToken);
                try {
                    AudioListAdapter3 uploader = AudioListAdapter3.getInstance(appContext);
                    String fileName = "extract_" + UUID.randomUUID();
                    String audioPath = task.audioPath;
                    // The extension comes from after the last dot, in lower case. For example,
                    // "/rec/Talk.M4A" gives "m4a"; a path ending in "." or with no dot keeps
                    // "mp3".
                    String extension = "mp3";
                    if (!TextUtils.isEmpty(audioPath)) {
                        int dot = audioPath.lastIndexOf('.');
                        if (dot >= 0 && dot < audioPath.length() - 1) {
                            extension = audioPath.substring(dot + 1).toLowerCase(Locale.ROOT);
                        }
                    }
                    uploader.uploadFile(task.audioPath, fileName, extension, null,
                            new AudioWorker(this, uploadToken, task, 11));
                } catch (RuntimeException error) {
                    AsrTask latest = findMatchingTask(task);
                    if (latest != null && uploadToken.equals(uploadTokens.get(task.key))) {
                        latest.exceptionClass = error.getClass().getName();
                        markUploadFailed(latest,
                                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(error));
                    }
                }
            }
        } else {
            failTask(task, "CLIENT", "", "音频文件不存在，请重新导入");
        }
    }

    /**
     * Cancels the poll, timeout and overdue timers (cancelScheduled also drops their tokens),
     * releases every in-flight claim, and cancels any running download call for the key.
     */
    public void clearKey(String taskKey) {
        cancelScheduled(taskKey, submitFutures);
        cancelScheduled(taskKey, queryFutures);
        cancelScheduled(taskKey, submitAttempts);
        uploadAttempts.remove(taskKey);
        uploadTokens.remove(taskKey);
        pendingSubmits.remove(taskKey);
        submitCallbacks.remove(taskKey);
        resultAttempts.remove(taskKey);
        Call call = activeCalls.remove(taskKey);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * A missing ConnectivityManager or a failing lookup counts as online, so tasks are tried
     * rather than parked forever.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            return true;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException exception) {
            return true;
        }
    }

    /**
     * Cancels only the poll timer; the status and phase are kept, so a later resumeTask continues
     * from the same step.
     */
    public void markWaitingForNetwork(AsrTask snapshot) {
        cancelScheduled(snapshot.key, submitFutures);
        snapshot.syncState = "WAITING_SYNC";
        snapshot.errorType = "NETWORK";
        snapshot.errorMessage = "网络不可用，联网后自动同步";
        snapshot.nextQueryAt = 0;
        persistTask(snapshot);
        notifyListeners(snapshot, 0);
    }

    /**
     * Returns false when the task is stale or this attemptId already holds the claim. For example,
     * two resumes of attempt A: the first records A and proceeds, the second sees A and stops.
     */
    public boolean claimAttempt(HashMap<String, String> attempts, AsrTask task) {
        if (findMatchingTask(task) == null
                || TextUtils.equals(attempts.get(task.key), task.attemptId)) {
            return false;
        }
        attempts.put(task.key, task.attemptId);
        return true;
    }

    /**
     * Releases the claim only when it belongs to this attempt, so a late reply from an old attempt
     * cannot free a newer attempt's claim.
     */
    public static void removeIfSameAttempt(HashMap<String, String> attempts, AsrTask task) {
        if (TextUtils.equals(attempts.get(task.key), task.attemptId)) {
            attempts.remove(task.key);
        }
    }

    /**
     * Returns the stored record, which callers then change and persist. Returns null when the
     * record is missing, the attemptId differs, or the task is canceled or finished.
     */
    public AsrTask findMatchingTask(AsrTask primary) {
        if (primary == null) return null;
        AsrTask local = taskStore.findTask(primary.key);
        boolean matches = local != null
                && TextUtils.equals(local.key, primary.key)
                && TextUtils.equals(local.attemptId, primary.attemptId)
                && !TaskStatus.CANCELED.name().equals(local.status);
        return matches && !local.isFinished() ? local : null;
    }

    public static void sanitizeTaskIds(AsrTask snapshot, long start) {
        sanitizeForLog(snapshot.key);
        sanitizeForLog(snapshot.attemptId);
        sanitizeForLog(snapshot.taskId);
        sanitizeForLog(snapshot.errorCode);
        sanitizeForLog(snapshot.exceptionClass);
        if (start > 0) {
            System.currentTimeMillis();
        }
    }

    public static void sanitizeForLog(String value) {
        if (value == null) {
            return;
        }
        String sanitized = value.replaceAll("[^a-zA-Z0-9_.:-]", "_");
        sanitized.substring(0, Math.min(128, sanitized.length()));
    }

    /**
     * Submits the uploaded URL. Phase SUBMIT is written with saveTaskNow before the request, so
     * after a process death resumeTask sees SUBMIT without a claim and does not resubmit. Revision
     * is bumped by hand because this write skips persistTask.
     */
    public void submitAudio(AsrTask task) {
        if (!isNetworkAvailable()) {
            markWaitingForNetwork(task);
            return;
        }
        HashMap<String, String> attempts = pendingSubmits;
        if (!claimAttempt(attempts, task)) {
            return;
        }
        task.phase = "SUBMIT";
        task.syncState = "NORMAL";
        task.revision++;
        // If the SUBMIT marker cannot be saved, the request is not sent; the claim is released and
        // the task is marked for the user to check.
        if (!taskStore.saveTaskNow(task)) {
            removeIfSameAttempt(attempts, task);
            kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(task, "CLIENT", "",
                    "提交记录保存失败，请稍后核对");
            persistTask(task);
            notifyListeners(task, 0);
            return;
        }
        // Restarts the 30-minute timeout for the submit step.
        scheduleTimeout(task);
        long start = System.currentTimeMillis();
        try {
            JSONObject params = ApiConfigHolder.getCommonParams();
            String basePath = StoragePaths.EXTERNAL_ROOT;
            new PowerServices(params, "https://service.example/")
                    .fileAsrSubmit(task.audioUrl, new SubmitCallback(this, task, start, 0));
        } catch (RuntimeException error) {
            // A synchronous exception goes through the same path as a failed response.
            onSubmitResponse(task, null, error, start);
        }
    }

    /**
     * Needs a taskId and a settled submit. The submitCallbacks claim allows one query per attempt
     * at a time.
     */
    public void queryTask(AsrTask task) {
        if (TextUtils.isEmpty(task.taskId) || task.isSubmitUnknown()) {
            return;
        }
        if (!isNetworkAvailable()) {
            markWaitingForNetwork(task);
            return;
        }
        if (!claimAttempt(submitCallbacks, task)) {
            return;
        }
        long start = System.currentTimeMillis();
        try {
            JSONObject params = ApiConfigHolder.getCommonParams();
            String basePath = StoragePaths.EXTERNAL_ROOT;
            new PowerServices(params, "https://service.example/")
                    .fileAsrQuery(task.taskId, new SubmitCallback(this, task, start, 1));
        } catch (RuntimeException error) {
            onQueryResponse(task, null, error, start);
        }
    }

    /**
     * Releases the submit claim and ignores stale attempts or a task that already has a taskId.
     * The errorCode comes from, in order: an ApiException in the cause chain, the HTTP status,
     * empty for a missing body, or the business code.
     */
    public synchronized void onSubmitResponse(AsrTask task, Response response, Throwable error, long start) {
        removeIfSameAttempt(pendingSubmits, task);
        AsrTask current = findMatchingTask(task);
        if (current == null || !TextUtils.isEmpty(current.taskId)) {
            return;
        }
        cancelScheduled(current.key, queryFutures);
        FileAsrAsyncResult result = response == null ? null : (FileAsrAsyncResult) response.body();
        String errorCode;
        if (error != null) {
            errorCode = apiErrorCode(error);
        } else if (response != null && !response.isSuccessful()) {
            errorCode = String.valueOf(response.code());
        } else if (result == null) {
            errorCode = "";
        } else {
            errorCode = result.getCode();
        }
        current.exceptionClass = error == null ? "" : error.getClass().getName();
        if (response != null) {
            response.code();
        }
        sanitizeTaskIds(current, start);
        // Success needs no exception, HTTP 2xx, a success code and a taskId. The task then moves
        // to PROCESSING/QUERY, with the first poll 5 s later and an overdue check at 15 minutes.
        if (error == null && response != null && response.isSuccessful() && result != null && result.isSuccessCode()
                && !TextUtils.isEmpty(result.getTaskId())) {
            String taskId = result.getTaskId();
            long now = System.currentTimeMillis();
            current.taskId = taskId;
            current.submittedAt = now;
            current.status = TaskStatus.PROCESSING.name();
            current.phase = "QUERY";
            current.failureConfirmed = false;
            kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.煋扨嘛舓矅(current);
            current.nextQueryAt = now + 5000L;
            persistTask(current);
            taskStore.saveTaskNow(current);
            scheduleTimeoutCheck(current);
            scheduleQuery(5000L, current);
            notifyListeners(current, 0);
            return;
        }
        // Only an errorCode accepted by the helper test, or a listed 4xx status, is treated as a
        // definite rejection. For example, a read timeout with no response is marked uncertain and
        // keeps its quota, while HTTP 413 reaches failTask and is refunded.
        if (!kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.銭馉怳葼墌扦(errorCode)) {
            // These HTTP codes mean the server rejected the request outright.
            boolean rejected = false;
            if (response != null) {
                int code = response.code();
                rejected = code == 400 || code == 401 || code == 403 || code == 404 || code == 413
                        || code == 415 || code == 422;
            }
            if (!rejected) {
                // The type is the exception-derived one, HTTP for a non-2xx reply, or PARSE for a
                // 2xx reply that did not succeed.
                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(current,
                        error == null ? response != null && !response.isSuccessful() ? "HTTP" : "PARSE"
                                : kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(error),
                        errorCode,
                        "提交结果待确认，后台可能已受理，请核对后再重新提交");
                persistTask(current);
                notifyListeners(current, 0);
                return;
            }
        }
        failTask(current, "BUSINESS", errorCode,
                result == null ? "提交转写任务被拒绝" : result.getErrorMessage());
    }

    /**
     * Releases the query claim and ignores stale attempts or tasks that have already succeeded. A
     * good reply either finishes, fails or cancels the task, or schedules the next poll; every
     * other outcome goes to markQueryFailed, which retries and never fails the task.
     */
    public synchronized void onQueryResponse(AsrTask task, Response response, Throwable error, long start) {
        removeIfSameAttempt(submitCallbacks, task);
        AsrTask current = findMatchingTask(task);
        if (current == null || TaskStatus.SUCCESS.name().equals(current.status)) {
            return;
        }
        if (response != null) {
            response.code();
        }
        sanitizeTaskIds(current, start);
        FileAsrAsyncResult result = response == null ? null : (FileAsrAsyncResult) response.body();
        if (error == null && response != null && response.isSuccessful() && result != null && result.isSuccessCode()) {
            FileAsrAsyncResult.NormalizedStatus status = result.normalizedStatus();
            // A reply with an empty status but with text or a result URL counts as complete. A
            // non-empty status that does not normalize to SUCCESS goes through the per-status
            // branches.
            if (status != FileAsrAsyncResult.NormalizedStatus.SUCCESS && (!TextUtils.isEmpty(result.getStatus())
                    || TextUtils.isEmpty(result.getText()) && TextUtils.isEmpty(result.getResultUrl()))) {
                if (status == FileAsrAsyncResult.NormalizedStatus.FAILED) {
                    failTask(current, "BUSINESS", result.getCode(), result.getErrorMessage());
                } else if (status == FileAsrAsyncResult.NormalizedStatus.CANCELED) {
                    clearKey(current.key);
                    current.status = TaskStatus.CANCELED.name();
                    current.syncState = "NORMAL";
                    persistTask(current);
                    notifyListeners(current, 0);
                } else if (status == FileAsrAsyncResult.NormalizedStatus.UNKNOWN) {
                    markQueryFailed(current, "PARSE", result.getCode(), "转写状态尚未确认，等待同步", null);
                } else {
                    long now = System.currentTimeMillis();
                    current.status = TaskStatus.PROCESSING.name();
                    current.phase = "QUERY";
                    kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.煋扨嘛舓矅(current);
                    long submittedAt = current.submittedAt;
                    // After 900000 ms (15 minutes) from submit, the task is flagged as a TIMEOUT
                    // waiting sync. For example, 16 minutes after submit the next poll is now +
                    // 60000; at 2 minutes it is now + 5000.
                    if (submittedAt > 0 && now - submittedAt >= 900000L) {
                        current.syncState = "WAITING_SYNC";
                        current.errorType = "TIMEOUT";
                    }
                    current.nextQueryAt = now + (current.isWaitingSync() ? 60000L : 5000L);
                    persistTask(current);
                    scheduleQuery(current.nextQueryAt - System.currentTimeMillis(), current);
                    notifyListeners(current, 0);
                }
            } else {
                kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.弼虗漷(current,
                        result.getText(), result.getResultUrl());
                cancelScheduled(current.key, submitAttempts);
                cancelScheduled(current.key, submitFutures);
                persistTask(current);
                // A waiting-sync task may hold only a result URL, so the text is fetched by
                // downloadResult before the final notification.
                if (current.isWaitingSync()) {
                    notifyListeners(current, 0);
                    downloadResult(current);
                } else {
                    notifyResult(current);
                }
            }
            return;
        }
        // The error type is exception-derived, HTTP for non-2xx, PARSE for a missing body, or
        // BUSINESS for a body whose code is not a success.
        String errorType = error == null
                ? response != null && !response.isSuccessful() ? "HTTP" : result == null ? "PARSE" : "BUSINESS"
                : kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.篙窧栃蓟资(error);
        String errorCode;
        if (error != null) {
            errorCode = apiErrorCode(error);
        } else {
            errorCode = response != null && !response.isSuccessful() ? String.valueOf(response.code())
                    : result == null ? "" : result.getCode();
        }
        markQueryFailed(current, errorType, errorCode, "查询暂未完成，等待同步", error);
    }

    /**
     * Walks the cause chain and returns the code of the first ApiException; returns empty when
     * there is none.
     */
    private static String apiErrorCode(Throwable error) {
        Throwable cause = error;
        while (cause != null) {
            if (cause instanceof ApiException) {
                return String.valueOf(((ApiException) cause).getErrorCode());
            }
            cause = cause.getCause();
        }
        return "";
    }

    /**
     * Replaces the key's 30-minute (1800000 ms) timer. The mode 1 runnable gets a copy() of the
     * task and a new token, which is also stored in queryTokens.
     */
    public void scheduleTimeout(AsrTask task) {
        HashMap<String, ScheduledFuture<?>> futures = queryFutures;
        cancelScheduled(task.key, futures);
        AsrTask copy = task.copy();
        long token = sequence + 1;
        sequence = token;
        queryTokens.put(task.key, token);
        String key = task.key;
        QueryTimeoutRunnable timer = new QueryTimeoutRunnable(this, token, copy, 1);
        futures.put(key, scheduler.schedule(timer, 1800000L, TimeUnit.MILLISECONDS));
    }

    /**
     * Ignored for stale or submit-unknown tasks. A negative delay is treated as 0; for example,
     * -300 ms runs at once with nextQueryAt = now. nextQueryAt is persisted so a restart knows
     * when the poll was due.
     */
    public void scheduleQuery(long delay, AsrTask task) {
        if (findMatchingTask(task) == null || task.isSubmitUnknown()) {
            return;
        }
        HashMap<String, ScheduledFuture<?>> futures = submitFutures;
        cancelScheduled(task.key, futures);
        long now = System.currentTimeMillis();
        task.nextQueryAt = Math.max(0L, delay) + now;
        persistTask(task);
        AsrTask copy = task.copy();
        long token = sequence + 1;
        sequence = token;
        submitTokens.put(task.key, token);
        String key = task.key;
        QueryTimeoutRunnable timer = new QueryTimeoutRunnable(this, token, copy, 0);
        futures.put(key, scheduler.schedule(timer, Math.max(0L, delay), TimeUnit.MILLISECONDS));
    }

    public void scheduleTimeoutCheck(AsrTask task) {
        HashMap<String, ScheduledFuture<?>> futures = submitAttempts;
        cancelScheduled(task.key, futures);
        // For example, submittedAt 10 minutes ago gives a check 5 minutes from now. If the time
        // has already passed, the task is flagged at once and no timer is scheduled.
        long remaining = task.submittedAt + 900000L - System.currentTimeMillis();
        if (remaining <= 0) {
            task.syncState = "WAITING_SYNC";
            task.errorType = "TIMEOUT";
            persistTask(task);
            return;
        }
        AsrTask copy = task.copy();
        String key = task.key;
        androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 timeoutCheck =
                new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, copy, 11);
        futures.put(key, scheduler.schedule(timeoutCheck, remaining, TimeUnit.MILLISECONDS));
    }

    /**
     * Also drops the poll or timeout token when the map is submitFutures or queryFutures.
     * cancel(false) does not interrupt a runnable that is already executing.
     */
    public void cancelScheduled(String taskKey, HashMap<String, ScheduledFuture<?>> futures) {
        if (futures == submitFutures) {
            submitTokens.remove(taskKey);
        } else if (futures == queryFutures) {
            queryTokens.remove(taskKey);
        }
        Future<?> future = futures.remove(taskKey);
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Records a query or download failure as waiting sync, forces the status back to PROCESSING
     * unless it is SUCCESS, and schedules the next poll.
     */
    public void markQueryFailed(AsrTask task, String errorType, String errorCode, String errorMessage,
            Throwable error) {
        long now = System.currentTimeMillis();
        int failures = task.consecutiveQueryFailures + 1;
        task.consecutiveQueryFailures = failures;
        task.syncState = "WAITING_SYNC";
        task.errorType = errorType;
        task.errorCode = errorCode;
        task.errorMessage = errorMessage;
        long submittedAt = task.submittedAt;
        long delay = 60000L;
        // Exponential backoff capped at one minute until the task is overdue.
        if (submittedAt <= 0 || now - submittedAt < 900000L) {
            failures--;
            // Counting from the first failure: 5 s, 10 s, 20 s, 40 s, then 80 s capped to 60 s.
            // More than 15 minutes after submit, every retry waits 60 s.
            delay = Math.min(60000L, (1L << Math.min(4, Math.max(0, failures))) * 5000L);
        }
        task.nextQueryAt = now + delay;
        if (!TaskStatus.SUCCESS.name().equals(task.status)) {
            task.status = TaskStatus.PROCESSING.name();
        }
        task.exceptionClass = error == null ? "" : error.getClass().getName();
        persistTask(task);
        scheduleQuery(task.nextQueryAt - System.currentTimeMillis(), task);
        notifyListeners(task, 0);
    }

    /**
     * Releases the upload claim and token, cancels the 30-minute timer, and puts the task back to
     * PENDING/UPLOAD waiting sync, with a retry timer 60 s out.
     */
    public void markUploadFailed(AsrTask task, String errorType) {
        cancelScheduled(task.key, queryFutures);
        removeIfSameAttempt(uploadAttempts, task);
        uploadTokens.remove(task.key);
        long now = System.currentTimeMillis();
        task.status = TaskStatus.PENDING.name();
        task.phase = "UPLOAD";
        task.syncState = "WAITING_SYNC";
        task.errorType = errorType;
        task.errorMessage = "上传暂未完成，联网后自动重试";
        task.nextQueryAt = now + 60000L;
        persistTask(task);
        scheduleQuery(60000L, task);
        notifyListeners(task, 0);
    }

    /**
     * Needs a result URL. When offline the task is parked; otherwise the resultAttempts claim
     * allows one download per attempt at a time. The call is stored so clearKey can cancel it, and
     * a synchronous error is reported as CLIENT with HTTP code 0.
     */
    public void downloadResult(AsrTask task) {
        if (TextUtils.isEmpty(task.resultUrl)) {
            return;
        }
        if (!isNetworkAvailable()) {
            markWaitingForNetwork(task);
            return;
        }
        if (!claimAttempt(resultAttempts, task)) {
            return;
        }
        long start = System.currentTimeMillis();
        try {
            OkHttpClient client = httpClient;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(task.resultUrl);
            Call call = client.newCall(requestBuilder.build());
            activeCalls.put(task.key, call);
            call.enqueue(new UploadResponseCallback(start, this, task));
        } catch (RuntimeException error) {
            onResultDownloaded(task, null, "CLIENT", error, 0, start);
        }
    }

    /**
     * Removes the stored call only when the claim belongs to this attempt. A null text is retried
     * through markQueryFailed with the HTTP status, or an empty code when there is no status.
     * Otherwise the text is stored, resultUrl is restored because the helper was given an empty
     * one, and the result is delivered.
     */
    public synchronized void onResultDownloaded(AsrTask task, String text, String errorType, Throwable error,
            int httpCode, long start) {
        if (TextUtils.equals(resultAttempts.get(task.key), task.attemptId)) {
            activeCalls.remove(task.key);
        }
        removeIfSameAttempt(resultAttempts, task);
        AsrTask current = findMatchingTask(task);
        if (current == null) {
            return;
        }
        sanitizeTaskIds(current, start);
        if (text == null) {
            markQueryFailed(current, errorType, httpCode > 0 ? String.valueOf(httpCode) : "",
                    "转写已完成，结果下载暂未成功，等待同步", error);
            return;
        }
        kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.弼虗漷(current, text, "");
        current.resultUrl = task.resultUrl;
        current.syncState = "NORMAL";
        persistTask(current);
        notifyResult(current);
    }

    /**
     * A finished, not-yet-notified task is delivered once as type 1 for success or type 2
     * otherwise, and only when listeners exist. With none, nothing is sent and it stays unnotified
     * for a later delivery. Any other task gets a type-0 update.
     */
    public void notifyResult(AsrTask task) {
        if (task.isFinished() && task.resultNotifiedAt <= 0) {
            if (taskListeners.containsKey(task.key) && !taskListeners.get(task.key).isEmpty()) {
                taskStore.markResultNotified(task);
                notifyListeners(task, TaskStatus.SUCCESS.name().equals(task.status) ? 1 : 2);
            }
            return;
        }
        notifyListeners(task, 0);
    }

    public void notifyListeners(AsrTask task, int type) {
        if (task == null) {
            return;
        }
        List<RttListener> listeners = taskListeners.get(task.key);
        if (listeners == null) {
            return;
        }
        // Iterates over a copy of the list so listeners can be removed meanwhile; each listener
        // gets its own copy() of the task, posted to the main thread.
        for (RttListener listener : new ArrayList<>(listeners)) {
            AsrTask copy = task.copy();
            mainHandler.post(new FileUtils(type, 0, this, copy, listener));
        }
    }

    /**
     * Returns the stored record as is, without normalizeTask.
     */
    public synchronized AsrTask getTask(String taskKey) {
        return taskStore.findTask(taskKey);
    }

}
