/*
 * Runs live audio capture, from the microphone or from media projection, and feeds a recognizer
 * while tracking one transcription session. A single snapshot in the static volatile `state`
 * describes the session; `transitionState` replaces it, mirrors it into shared preferences and the
 * repository through `persistSession`, then posts it to each listener on the UI thread.
 * Recognition results enter through `appendEvent`, which numbers them under `eventsLock`, maps
 * engine times onto the capture timeline and either pushes them to listeners or buffers them.
 * `endSession` stops both captures, records the elapsed duration into `pendingCapture`, moves to
 * the final state and drops the foreground notification and wake lock. `onCreate` restores the
 * last saved session before any command is handled.
 */
package com.velbedor.duck.baseutils.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.res.StateUpdater;
import androidx.transition.ForegroundCompat;
import callback.ServiceCallback;
import cn.belnoro.android.NetworkWatcher;
import com.velbedor.duck.baseutils.utils.JsonUtils;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;
import com.velbedor.duck.ui.main.EngineModelsUpdater;
import com.velbedor.duck.ui.main.NotificationChannelHelper;
import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.R;
import com.umeng.analytics.MobclickAgent;
import app.file.AppUtils;
import logging.Logger;
import app.asr.sync.ActionListener;
import app.asr.sync.AudioSessionManager;
import app.asr.sync.AudioSource;
import app.asr.sync.AiTaskHelper;
import app.asr.sync.RecordingConfig;
import app.asr.sync.RecordingSnapshot;
import app.asr.sync.RecordingSnapshot2;
import app.asr.sync.RecordingState;
import app.asr.sync.SegmentData;
import rtt.ReplayTask;
import app.asr.sync.ResultKind;
import app.asr.sync.ResultListener;
import app.asr.sync.RttSessionRepository;
import app.asr.sync.RttSessionTask;
import app.asr.sync.SessionInfo;
import app.asr.sync.ResultBroadcaster;
import app.asr.sync.StopReason;
import app.asr.sync.BitrateListAdapter;
import app.task.RttDispatchTask;
import util.BillsAdapter;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/** 实时录音和转写服务。 */
public class RttRecordingService extends Service {
    /**
     * Backoff table for `scheduleReconnect`. The index is the attempt count clamped to 0..3, so
     * the first four reconnects wait 3 s, 6 s, 10 s and 30 s, and every later one waits 30 s,
     * because the counter stops at 4.
     */
    public static final long[] RETRY_DELAYS_MS = {3_000L, 6_000L, 10_000L, 30_000L};
    /**
     * Set in `onCreate` and cleared in `onDestroy` only if it still points at this object.
     * `clearSessionData` uses it to choose between resetting through the live service and deleting
     * files directly.
     */
    public static volatile RttRecordingService instance;
    public final AiTaskHelper binder = new AiTaskHelper(this);

    /**
     * Iteration over this set tolerates adds and removes from other threads. `appendEvent` calls
     * listeners on the caller's thread, while state changes reach them through `runOnUiThread`.
     */
    public final CopyOnWriteArraySet<EngineModelsUpdater> listeners = new CopyOnWriteArraySet<>();

    /**
     * `stateLock` serializes every replacement of the static `state` snapshot. `eventsLock` guards
     * `sessionId` creation in `appendEvent`, the event counter and revision increments, and
     * `pendingEvents`.
     */
    public final Object stateLock = new Object();
    public final Object eventsLock = new Object();
    /**
     * Fallback buffer of events, read by `replayEvents` when no repository exists.
     * `restorePendingEvents` fills it from preferences with a limit of 200 entries. `appendEvent`
     * adds to it only when there are no listeners and no repository.
     */
    public final ArrayList<SessionInfo> pendingEvents = new ArrayList<>();
    /**
     * Converts engine-relative result times into absolute session times. `beginSession` and
     * `startCaptureIfIdle` zero its base, window, maxEnd and lastStart fields and clear
     * `initialized` for each new session.
     */
    public final BitrateListAdapter timeAxis = new BitrateListAdapter();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by `beginMediaProjectionForeground` after the STARTING transition. It is removed in
     * `endSession`, `startCaptureIfIdle` and `onDestroy`, so a stopped session never launches
     * capture later.
     */
    public final SegmentData startRunnable = new SegmentData(this, 0);
    public final ServiceCallback serviceCallback = new ServiceCallback(9, this);

    public volatile String sessionId = "";
    /**
     * Per-session counter raised by one for every event in `appendEvent` and stamped on the event.
     * `replayEvents` resends only events whose revision is greater than the listener's
     * acknowledged value.
     */
    public volatile long revision;
    /**
     * Starts at 1 for a new session. `beginSession` raises it when a PAUSED session resumes, so
     * every event carries the pause segment it arrived in.
     */
    public volatile long pauseCount;
    /**
     * Captured PCM byte count. `appendEvent` converts it to a millisecond offset at 32000 bytes
     * per second, and `persistSession` stores the largest value seen.
     */
    public volatile long pcmBytes;
    public volatile boolean micCapturing;
    public volatile boolean projectionStarting;
    /**
     * Once set by `onDestroy`, this flag makes `persistSession` a no-op, so nothing is written
     * after the repository is closed.
     */
    public volatile boolean destroyed;
    /**
     * Sequence number given to each event. Unlike `revision`, `restoreSession` only ever raises
     * it, to the largest saved sequence.
     */
    public long eventCounter;

    /**
     * Ensures the clamp analytics event fires at most once per session. It is reset together with
     * the other session counters.
     */
    public boolean clampReported;

    public RttSessionRepository sessionStore;
    /**
     * True after `onStartCommand` or a successful `startService`. `stopServiceIfStarted` calls
     * `stopSelf` only while it is true and then clears it.
     */
    public boolean serviceStarted;
    /**
     * Holds the last foreground or start failure message. The ERROR transitions in
     * `beginMediaProjectionForeground` pass it along as the error text.
     */
    public String startError = "";

    public ConnectivityManager connectivityManager;

    public NetworkWatcher networkCallback;

    public ExternalPcmAudioDataSource micSource;

    public AudioRecord micRecord;

    public Thread micThread;

    public MediaProjection mediaProjection;

    public ExternalPcmAudioDataSource projectionSource;

    public AudioRecord projectionRecord;

    public Thread projectionThread;

    /**
     * Static together with `foregroundActive` so that `isForegroundActiveFor` can be answered
     * without a service instance. `startForegroundCapture` sets both on success, and
     * `tearDownForegroundState` clears both.
     */
    public static volatile AudioSource captureSource;
    /**
     * Configuration of the current or last capture. `endSession` rebuilds it with the session
     * duration, so a later transition that passes it resumes counting from that total. While it is
     * non-null, `restoreSession` does nothing.
     */
    public RecordingConfig pendingCapture;
    /**
     * Always replaced by a new object and never edited in place in this class. A reader that
     * copies the field once therefore sees one consistent snapshot even without `stateLock`.
     */
    public static volatile RecordingSnapshot2 state = createIdleSession();

    public static volatile boolean foregroundActive;
    /**
     * `stopMicCapture` resets this to -1.
     */
    public static volatile int captureGeneration = -1;
    public TranslateRecordController recognitionSession;
    /** Receives the recognizer's results for this service (handed to the recognition session). */
    public final app.callback.TaskEventListener recordRepository = new callback2.StringUtils(26, this);
    public final Handler delayHandler =
            new Handler(Looper.getMainLooper());
    /**
     * Posted once per backoff step by `scheduleReconnect` on `delayHandler`. `endSession` cancels
     * it, and `onDestroy` clears the whole handler.
     */
    public final SegmentData reconnectRunnable = new SegmentData(this, 1);

    /**
     * Partial wake lock, created on the first successful foreground start. It is not reference
     * counted, so one `release` frees it however many times `acquire` ran.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * `reconnectAttempt` indexes `RETRY_DELAYS_MS`, and `reconnectScheduled` stops a second
     * runnable from being queued while one is pending. `endSession` resets both.
     */
    public int reconnectAttempt;
    public boolean reconnectScheduled;

    /**
     * Makes `restoreSession` run at most once for each service instance.
     */
    public boolean restoringSession;

    /** 生成 16kHz、单声道、16 位 PCM 的 44 字节 WAV 文件头。 */
    public static byte[] buildWavHeader(long dataLength) {
        // Writes each field little endian. The RIFF size is 36 plus the data length, the fmt chunk
        // is 16 bytes, format 1, one channel and 16-bit samples. For one second of audio (32000
        // bytes) the RIFF size field holds 32036.
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        writeIntLE(header, 4, 36L + dataLength);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        writeIntLE(header, 16, 16L);
        writeShortLE(header, 20, 1);
        writeShortLE(header, 22, 1);
        writeIntLE(header, 24, 16000L);
        // The byte rate of 32000 is 16000 samples per second times one channel times 2 bytes, and
        // the block align of 2 that follows is one 16-bit mono frame.
        writeIntLE(header, 28, 32000L);
        writeShortLE(header, 32, 2);
        writeShortLE(header, 34, 16);
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Only the low 32 bits of `dataLength` are kept by `writeIntLE`, so lengths of 4 GiB or
        // more wrap.
        writeIntLE(header, 40, dataLength);
        return header;
    }

    /** 服务在运行时交给服务重置，否则直接删除持久化的会话文件和待处理事件。 */
    public static void clearSessionData(Context context) {
        // While a service is alive, the reset goes through its `startCaptureIfIdle`, which leaves
        // a live session untouched. Otherwise the three persisted files are deleted under the
        // repository class lock and the buffered-event preference is removed.
        RttRecordingService service = instance;
        if (service != null) {
            service.startCaptureIfIdle();
            return;
        }
        synchronized (RttSessionRepository.class) {
            File filesDir = context.getApplicationContext().getFilesDir();
            RttSessionRepository.deleteQuietly(new File(filesDir, "rtt_service_session_meta.json"));
            RttSessionRepository.deleteQuietly(new File(filesDir, "rtt_service_events.log"));
            RttSessionRepository.deleteQuietly(new File(filesDir, "rtt_service_session.json"));
        }
        context.getSharedPreferences("rtt_recording_session", 0).edit().remove("pending_recognition_events").apply();
    }

    public static void writeWavHeader(String path, long dataLength) {
        // Overwrites only the first 44 bytes in place, so the header can be patched after the PCM
        // data has been appended. Mode "rw" creates a missing file, and any failure is only
        // logged.
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.seek(0L);
            file.write(buildWavHeader(dataLength));
        } catch (Exception e) {
            Log.e("RttRecordingService", "writeWavHeader failed: " + path, e);
        }
    }

    /**
     * Stores the low 32 bits, least significant byte first. For example, 0x12345678 becomes bytes
     * 78 56 34 12.
     */
    public static void writeIntLE(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (int) (value & 0xffL);
        buffer[offset + 1] = (byte) (int) (value >> 8 & 0xffL);
        buffer[offset + 2] = (byte) (int) (value >> 16 & 0xffL);
        buffer[offset + 3] = (byte) (int) (value >> 24 & 0xffL);
    }

    /**
     * Stores the low 16 bits, least significant byte first. For example, 16 becomes bytes 10 00.
     */
    public static void writeShortLE(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value & 0xff);
        buffer[offset + 1] = (byte) (value >> 8 & 0xff);
    }

    /**
     * Idle snapshot with no source, empty language, engine -1, zero durations, no error or stop
     * reason, foreground off, notifications flagged enabled, empty session id and revision 0. The
     * static `state` also starts from it.
     */
    public static RecordingSnapshot2 createIdleSession() {
        return new RecordingSnapshot2(RecordingState.IDLE, null, "", -1, 0L, 0L, 0L, null, null, false, true, 0L,
                "", 0L);
    }

    public static boolean isForegroundActiveFor(AudioSource source) {
        return foregroundActive && captureSource == source;
    }

    /** 服务创建时从持久化存储恢复上次会话。 */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Published before restoration so that static callers such as `clearSessionData` already
        // route through this instance.
        instance = this;
        RttSessionRepository repo = new RttSessionRepository(
                getApplicationContext(),
                new ResultBroadcaster(this));
        this.sessionStore = repo;
        boolean locked;
        // The repository's ready flag is read under its own lock. Only a repository that reports
        // ready supplies a snapshot to restore.
        synchronized (repo.lock) {
            locked = repo.ready;
        }
        if (locked) {
            restoreSession(this.sessionStore.snapshot());
        }
        AppUtils.ensureNotificationChannel(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        this.connectivityManager = cm;
        if (cm != null) {
            // If registration throws, the callback reference is dropped so that `onDestroy` does
            // not try to unregister it.
            this.networkCallback = new NetworkWatcher(1, this);
            try {
                cm.registerDefaultNetworkCallback(this.networkCallback);
            } catch (RuntimeException e) {

                this.networkCallback = null;
            }
        }
        // Preference-backed events are loaded only when restoring the repository snapshot left the
        // buffer empty, so the two sources are never merged.
        if (this.pendingEvents.isEmpty()) {
            restorePendingEvents();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onDestroy() {
        // A session that is still starting, recording or reconnecting is ended with
        // SERVICE_DESTROYED and left in ERROR before any resources are released.
        boolean active = state.state == RecordingState.RECORDING
                || state.state == RecordingState.RECONNECTING
                || state.state == RecordingState.STARTING;
        if (active)
            endSession(StopReason.SERVICE_DESTROYED,
                    RecordingState.ERROR);
        stopMicCapture();
        stopProjectionCapture(true);
        TranslateRecordController session = this.recognitionSession;
        if (session != null) {
            session.release();
            this.recognitionSession = null;
        }
        this.mainHandler.removeCallbacks(this.startRunnable);
        this.mainHandler.removeCallbacksAndMessages(null);
        this.delayHandler.removeCallbacksAndMessages(null);
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            NetworkWatcher networkWatcher = this.networkCallback;
            if (networkWatcher != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkWatcher);
                } catch (RuntimeException ignored) {
                }
                this.networkCallback = null;
                this.connectivityManager = null;
            }
        }
        // Must run before `destroyed` is set, because `persistSession` returns early once the flag
        // is true.
        persistSession();
        RttSessionRepository repo = this.sessionStore;

        this.sessionStore = null;
        if (repo != null) {
            synchronized (repo.lock) {
                // A write that is still pending is scheduled before `close`, so the last snapshot
                // change reaches storage.
                if (repo.pendingWrite) {
                    repo.scheduleFlush();
                }
            }
            repo.close();
        }
        this.destroyed = true;
        this.listeners.clear();
        if (instance == this) {
            instance = null;
        }
        tearDownForegroundState();
        super.onDestroy();
    }

    /** 按 action 分发录音控制命令。 */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        this.serviceStarted = true;

        // A null intent or an unknown action only marks the service started. START_NOT_STICKY
        // means the system does not recreate the service after killing it.
        String action = intent == null ? null : intent.getAction();
        if ("com.velbedor.duck.rtt.action.START_MEDIA_PROJECTION".equals(action)) {
            // If projection capture cannot go foreground, the service stops itself instead of
            // running without a notification.
            if (!beginMediaProjectionForeground())
                stopServiceIfStarted();
        } else if ("com.velbedor.duck.rtt.action.STOP".equals(action)) {
            String reasonName = intent == null ? null : intent.getStringExtra("stop_reason");
            // The stop reason falls back to USER_SAVE when the extra is missing or names no known
            // StopReason constant.
            StopReason reason = StopReason.USER_SAVE;
            if (!TextUtils.isEmpty(reasonName)) {
                try {
                    reason = StopReason.valueOf(reasonName);
                } catch (IllegalArgumentException ignored) {

                }
            }
            stopRecording(reason);
        }

        return START_NOT_STICKY;
    }

    /** 任务被移除时保存并结束当前会话。 */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // The flag is committed to preferences before any teardown. The session then moves to
        // FINALIZING, the recognizer stops, listeners and a package-limited broadcast are told,
        // and `endSession` completes it.
        getSharedPreferences("rtt_recording_session", 0).edit().putBoolean("task_removed_pending", true).apply();
        transitionState(RecordingState.FINALIZING,
                this.pendingCapture,
                state.pathPrefix,
                StopReason.TASK_REMOVED, false);
        updateNotification();
        TranslateRecordController session = this.recognitionSession;
        if (session != null)
            session.stop();
        for (EngineModelsUpdater listener : this.listeners) {
            listener.activity.runOnUiThread(
                    new RttDispatchTask(9,
                            listener));
        }
        sendBroadcast(
                new Intent(
                        "com.velbedor.duck.rtt.action.TASK_REMOVED")
                        .setPackage(getPackageName()));
        endSession(StopReason.TASK_REMOVED,
                RecordingState.COMPLETED);
        super.onTaskRemoved(rootIntent);
    }

    /** 为识别事件分配序号和版本号，再分发给监听者或放入待处理队列。 */
    public static void appendEvent(RttRecordingService service, SessionInfo incoming) {
        SessionInfo event;
        long currentRevision;
        synchronized (service.eventsLock) {

            // A session id is created lazily when results arrive before `beginSession` has
            // assigned one.
            if (TextUtils.isEmpty(service.sessionId)) {
                service.sessionId = UUID.randomUUID().toString();
            }
            service.eventCounter = service.eventCounter + 1;

            long localStart = service.eventCounter;
            // Revision and sequence are taken inside the same lock, so concurrent results get
            // distinct, increasing values.
            currentRevision = service.revision = service.revision + 1;

            event = new SessionInfo(
                    incoming.session,
                    incoming.outputPath,
                    incoming.title,
                    incoming.startTime,
                    incoming.endTime,
                    incoming.attempt,
                    incoming.enabled,
                    incoming.fileName,
                    service.sessionId, localStart, currentRevision,
                    service.pauseCount, incoming.tag,
                    incoming.pauseTime, incoming.resumeTime);

            // Covers the four result kinds that carry engine start and end times; both partial and
            // final results go through the timeline mapping.
            boolean partial = incoming.session == ResultKind.PARTIAL
                    || incoming.session == ResultKind.FINAL
                    || incoming.session == ResultKind.PARTIAL_WITH_TIME
                    || incoming.session == ResultKind.FINAL_WITH_TIME;
            if (partial) {
                // 16kHz 单声道 16 位 PCM 每秒 32000 字节
                long captureOffset = service.pcmBytes > 0
                        ? service.pcmBytes * 1_000L / 32_000L
                        : -1L;

                boolean isFinal = incoming.session == ResultKind.FINAL
                        || incoming.session == ResultKind.FINAL_WITH_TIME;
                long[] resolved = service.timeAxis.computeRange(
                        incoming.startTime,
                        incoming.endTime,
                        captureOffset,
                        isFinal,
                        state.getDuration());
                long start = resolved[0];
                // When `computeRange` returns -1 for the start, the event keeps its
                // engine-relative times.
                if (start != -1) {
                    event = SessionInfo.withOffsets(event, start, resolved[1]);
                }
                // Every clamped event is logged, but the analytics event is sent once per session
                // (see `logClampedTimeline`).
                if (service.timeAxis.clamped) {
                    service.logClampedTimeline(event, captureOffset, resolved);
                }

                // Only final results get this debug line; partial results are not logged here.
                if (isFinal) {
                    Logger.log(3,
                            "RttRecordingService",
                            "eventTimeAxis: type="
                                    + event.session
                                    + ", source=" + state.source
                                    + ", clamped="
                                    + service.timeAxis.clamped
                                    + ", engineTime=["
                                    + event.startTime + ","
                                    + event.endTime
                                    + "], pcmOffset=" + captureOffset
                                    + ", asrBase="
                                    + service.timeAxis.baseTime
                                    + ", captureBase="
                                    + service.timeAxis.windowSize
                                    + ", absolute=[" + resolved[0]
                                    + "," + resolved[1]
                                    + "], sessionDuration="
                                    + state.getDuration());
                }
            }
        }

        // Recording to the repository happens outside `eventsLock`, and the session id is read
        // again at that point.
        RttSessionRepository persistenceController = service.sessionStore;
        if (persistenceController != null) {
            persistenceController.recordEvent(service.sessionId, event,
                    state.accessKeySecret);
        }
        // Passes the new revision. `updateDuration` stores it in the snapshot only when it is
        // larger than the stored one.
        service.updateDuration(currentRevision);

        // Listeners receive the event directly on the calling thread. Without listeners the event
        // is buffered only when no repository exists; otherwise the repository's record is the
        // only copy.
        if (service.listeners.isEmpty()) {
            if (service.sessionStore == null) {
                synchronized (service.eventsLock) {
                    if (event.session == ResultKind.PARTIAL
                            || event.session == ResultKind.PARTIAL_WITH_TIME) {

                        // 只保留最新的一条中间结果
                        for (int i = service.pendingEvents.size() - 1; i >= 0; i--) {
                            ResultKind s = service.pendingEvents.get(i).session;
                            if (s == ResultKind.PARTIAL
                                    || s == ResultKind.PARTIAL_WITH_TIME) {
                                service.pendingEvents.remove(i);
                            }
                        }
                    }
                    service.pendingEvents.add(event);
                }
            }
        } else {
            for (EngineModelsUpdater listener : service.listeners) {
                listener.updateEngineModels(Collections.singletonList(event));
            }
        }
    }

    /**
     * The checks run in a fixed order on the lowercased text and the first match wins. "quota
     * token" gives QUOTA_EXHAUSTED, and "audio timeout" gives AUDIO_ERROR before the timeout check
     * is reached. A null or blank message gives NONE. The network test sees the original text, and
     * anything left is PERMANENT_ASR.
     */
    public static ActionListener classifyAsrError(String message) {
        if (message == null || message.trim().isEmpty()) {

            return ActionListener.NONE;
        }
        String normalized = message.toLowerCase(Locale.ROOT);

        if (normalized.contains("200200")
                || normalized.contains("quota")
                || normalized.contains("额度")
                || normalized.contains("余额")
                || normalized.contains("exhaust")) {
            return ActionListener.QUOTA_EXHAUSTED;
        }

        if (normalized.contains("token")
                || normalized.contains("auth")
                || normalized.contains("授权")
                || normalized.contains("鉴权")
                || normalized.contains("unauthor")) {
            return ActionListener.AUTH_EXPIRED;
        }

        if (normalized.contains("phone call")
                || normalized.contains("通话")) {
            return ActionListener.PHONE_CALL;
        }

        if (normalized.contains("audio")
                || normalized.contains("录音")
                || normalized.contains("麦克风")) {
            return ActionListener.AUDIO_ERROR;
        }

        if (normalized.contains("timeout")
                || normalized.contains("超时")) {
            return ActionListener.SOCKET_TIMEOUT;
        }

        if (AppUtils.isNetworkError(message)) {
            return ActionListener.TRANSIENT_NETWORK;
        }

        return ActionListener.PERMANENT_ASR;
    }

    public final void scheduleReconnect(String reason) {
        // Marks the session RECONNECTING on every call, even when a retry is already queued, but
        // queues at most one runnable.
        if (!isRecording())
            return;
        markReconnecting(reason, true);
        if (this.reconnectScheduled)
            return;
        // Clamps the attempt count to 0..3 to index the delay table. For example, an attempt count
        // of 5 still picks the 30 s entry.
        int safeAttempt = Math.max(0, Math.min(this.reconnectAttempt, RETRY_DELAYS_MS.length - 1));
        long delay = RETRY_DELAYS_MS[safeAttempt];
        // The counter stops at the table length of 4, so it cannot overflow through repeated
        // failures.
        this.reconnectAttempt = Math.min(this.reconnectAttempt + 1, RETRY_DELAYS_MS.length);
        this.reconnectScheduled = true;

        this.delayHandler.postDelayed(this.reconnectRunnable, delay);
    }

    /** Whether a session is live (starting, recording or reconnecting), as the callbacks ask it. */
    public static boolean isActive() {
        return isRecording();
    }

    /**
     * STARTING, RECORDING and RECONNECTING count as live. PAUSED, FINALIZING, COMPLETED, ERROR and
     * IDLE do not.
     */
    public static boolean isRecording() {
        RecordingState st = state.state;
        return st == RecordingState.RECORDING
                || st == RecordingState.RECONNECTING
                || st == RecordingState.STARTING;
    }

    public final void startCaptureIfIdle() {
        // Does nothing while a session is live. Otherwise it clears the repository session, the
        // buffer, the preference copy of it, every counter and the time axis, and drops
        // `pendingCapture` before publishing an idle snapshot.
        if (isRecording())
            return;
        this.mainHandler.removeCallbacks(this.startRunnable);
        RttSessionRepository persistenceController = this.sessionStore;
        if (persistenceController != null)
            persistenceController.clearSession();
        synchronized (this.eventsLock) {
            this.pendingEvents.clear();
        }
        getSharedPreferences("rtt_recording_session", Context.MODE_PRIVATE)
                .edit().remove("pending_recognition_events").apply();
        this.sessionId = "";
        this.revision = 0L;
        this.eventCounter = 0L;
        this.pcmBytes = 0L;
        this.clampReported = false;
        // Reset to 1, matching the value `beginSession` gives a new session.
        this.pauseCount = 1L;
        this.timeAxis.baseTime = 0L;
        this.timeAxis.windowSize = 0L;
        this.timeAxis.maxEnd = 0L;
        this.timeAxis.lastStart = 0L;
        this.timeAxis.initialized = false;
        this.pendingCapture = null;
        state = createIdleSession();
        writeSessionPrefs(state);
        notifyListeners();
    }

    public final void touchHeartbeat() {
        synchronized (this.stateLock) {
            RecordingSnapshot2 snapshot = state;
            // Copies the snapshot unchanged except for the last-PCM timestamp, which becomes the
            // current elapsed realtime, and the session id and revision, which are refreshed from
            // the fields.
            state = new RecordingSnapshot2(
                    snapshot.state,
                    snapshot.source,
                    snapshot.accessKeyId,
                    snapshot.accessKeySecret,
                    snapshot.accumulatedMs,
                    snapshot.resumedAt,
                    SystemClock.elapsedRealtime(),
                    snapshot.pathPrefix,
                    snapshot.fileType,
                    snapshot.translateEnabled,
                    snapshot.syncEnabled,
                    snapshot.startTime,
                    this.sessionId,
                    this.revision);
        }
    }

    public final void logClampedTimeline(SessionInfo event, long captureOffset, long[] resolved) {
        Logger.log(4,
                "RttRecordingService",
                "eventTimeAxis: start clamped to session duration"
                        + ", type=" + event.session
                        + ", source="
                        + state.source
                        + ", engineTime=["
                        + event.startTime + ","
                        + event.endTime
                        + "], pcmOffset=" + captureOffset
                        + ", asrBase=" + this.timeAxis.baseTime
                        + ", captureBase=" + this.timeAxis.windowSize
                        + ", absolute=[" + resolved[0] + ","
                        + resolved[1]
                        + "], sessionDuration="
                        + state.getDuration());
        // The log line above is written on every clamp, while the analytics event waits for the
        // first clamp of the session. An analytics failure is logged and does not propagate.
        if (this.clampReported)
            return;
        this.clampReported = true;
        try {
            MobclickAgent.onEvent(getApplicationContext(), "rtt_time_axis_clamp", "转写时间轴越界钳制");
        } catch (RuntimeException e) {
            Log.e("RttRecordingService",
                    "reportEventTimeAxisClamped failed", e);
        }
    }

    public final void notifyListeners() {
        // Reads the snapshot once, so every listener gets the same object even if the state
        // changes during the loop.
        RecordingSnapshot2 snapshot = state;
        for (EngineModelsUpdater listener : this.listeners) {
            listener.activity.runOnUiThread(
                    new StateUpdater(listener, snapshot,
                            27));
        }
    }

    public final void restorePendingEvents() {
        String json = getSharedPreferences("rtt_recording_session", Context.MODE_PRIVATE)
                .getString("pending_recognition_events", "");
        if (TextUtils.isEmpty(json))
            return;
        try {
            ArrayList<SessionInfo> restored = JsonUtils
                    .listFromJson(SessionInfo.class, json);
            synchronized (this.eventsLock) {
                this.pendingEvents.clear();
                // Keeps only the newest 200 entries. For example, 250 restored events keep indices
                // 50 to 249. A parse failure leaves the buffer unchanged.
                int start = Math.max(0, restored.size() - 200);
                this.pendingEvents.addAll(restored.subList(start, restored.size()));
            }
        } catch (RuntimeException e) {
            Log.e("RttRecordingService", "restorePendingRecognitionEvents failed", e);
        }
    }

    public final void replayEvents(long acknowledgedRevision, ResultListener listener) {
        RttSessionRepository persistenceController = this.sessionStore;
        // With a repository, the replay runs as a queued task and results come back through the
        // callback. Without one, the buffer is filtered by `bytesSent`, which holds each event's
        // revision (see `restoreSession`), and the result is posted to the main thread.
        if (persistenceController != null) {
            AudioSessionManager callback = new AudioSessionManager(this,
                    acknowledgedRevision, listener);
            persistenceController.submit(new ReplayTask(persistenceController,
                    acknowledgedRevision, callback, 2));
            return;
        }
        ArrayList<SessionInfo> missed = new ArrayList<>();
        synchronized (this.eventsLock) {
            for (SessionInfo event : this.pendingEvents) {
                if (event.bytesSent > acknowledgedRevision)
                    missed.add(event);
            }
        }
        this.mainHandler.post(new StateUpdater(listener, missed, 13));
    }

    public final void restoreSession(RecordingSnapshot saved) {
        // Skipped when a capture configuration already exists, so a saved snapshot never overrides
        // a session started in this process.
        if (this.restoringSession || this.pendingCapture != null)
            return;
        this.restoringSession = true;
        this.sessionId = saved.sessionId == null ? "" : saved.sessionId;
        this.revision = saved.startedAtMs;
        this.eventCounter = Math.max(this.eventCounter, saved.startedAtMs);
        synchronized (this.eventsLock) {
            this.pendingEvents.clear();
            if (saved.segments != null)
                this.pendingEvents.addAll(saved.segments);
            if (saved.currentSegment != null)
                this.pendingEvents.add(saved.currentSegment);
        }
        // The counters are raised to the largest sequence and revision among the restored events,
        // so new events continue above them.
        for (SessionInfo event : this.pendingEvents) {
            this.eventCounter = Math.max(this.eventCounter, event.bytesWritten);
            this.revision = Math.max(this.revision, event.bytesSent);
        }
        // The snapshot is rebuilt only for a saved session that has an id and is not IDLE. The
        // saved fields map back as they were written by `persistSession`: language holds the
        // source name, draftText the language, and draftSpeakerName the error text.
        if (!TextUtils.isEmpty(saved.sessionId)
                && !TextUtils.equals(saved.connectionState, RecordingState.IDLE.name())) {
            AudioSource source = null;
            if (!TextUtils.isEmpty(saved.language)) {
                try {
                    source = AudioSource.valueOf(saved.language);
                } catch (IllegalArgumentException ignored) {

                }
            }
            RecordingState restored;
            try {
                restored = RecordingState.valueOf(saved.connectionState);
            } catch (IllegalArgumentException ignored) {
                // An unreadable state name is treated as ERROR. An unreadable source name leaves
                // the source null.
                restored = RecordingState.ERROR;
            }
            // 进程重启前仍在采集的会话无法继续，标记为错误
            boolean interrupted = restored == RecordingState.RECORDING
                    || restored == RecordingState.RECONNECTING
                    || restored == RecordingState.STARTING;
            if (interrupted)
                restored = RecordingState.ERROR;
            String draft = saved.draftText;
            int speaker = saved.speakerOrdinal;
            long accumulated = saved.elapsedMs;
            long now = saved.lastEventMs;
            String notice = interrupted ? "录音服务进程已重启，原会话需要恢复" : saved.draftSpeakerName;
            StopReason stopReason = interrupted ? StopReason.SERVICE_DESTROYED : null;
            // A saved stop reason is used only when the session was not interrupted. An
            // interrupted session always gets SERVICE_DESTROYED.
            if (stopReason == null && !TextUtils.isEmpty(saved.draftTimeText)) {
                try {
                    stopReason = StopReason.valueOf(saved.draftTimeText);
                } catch (IllegalArgumentException ignored) {

                }
            }
            // The restored clock holds the saved duration with resume time 0, so the session does
            // not appear to be running.
            state = new RecordingSnapshot2(restored,
                    source,
                    draft,
                    speaker,
                    accumulated, 0L, now,
                    notice, stopReason, false,
                    AppUtils.areNotificationsEnabled(this),
                    0L, saved.sessionId, saved.startedAtMs);
        }
        notifyListeners();
        if (!this.listeners.isEmpty()) {
            // Sends every stored event, since the acknowledged revision is 0, when a listener is
            // already attached.
            replayEvents(0L, new ResultBroadcaster(this));
        }
    }

    public final void beginSession(RecordingConfig config) {
        // A new session is started when there is no id or the state is IDLE, COMPLETED or ERROR.
        // From PAUSED only the pause segment advances. Any other state changes nothing.
        boolean newSession = TextUtils.isEmpty(this.sessionId) || state.state == RecordingState.IDLE
                || state.state == RecordingState.COMPLETED || state.state == RecordingState.ERROR;
        if (newSession) {

            this.sessionId = UUID.randomUUID().toString();
            this.revision = 0L;
            this.eventCounter = 0L;
            this.pcmBytes = 0L;
            this.clampReported = false;
            this.pauseCount = 1L;
            this.timeAxis.baseTime = 0L;
            this.timeAxis.windowSize = 0L;
            this.timeAxis.maxEnd = 0L;
            this.timeAxis.lastStart = 0L;
            this.timeAxis.initialized = false;
            RttSessionRepository repo = this.sessionStore;
            if (repo != null) {
                String newId = this.sessionId;
                // Under the repository lock: the generation is bumped, a fresh snapshot is seeded
                // from the config, a flush is scheduled, and a task is submitted carrying the new
                // generation value.
                synchronized (repo.lock) {
                    repo.generation++;
                    repo.state = new RecordingSnapshot();
                    repo.state.sessionId = newId;
                    repo.state.language = config.source.name();
                    repo.state.draftText = config.language;
                    repo.state.speakerOrdinal = config.engine;
                    repo.state.elapsedMs = config.elapsedMs;
                    repo.state.finished = false;
                    repo.pendingWrite = true;
                    repo.ready = true;
                    repo.scheduleFlush();
                    long signal = repo.generation;
                    repo.submit(new RttSessionTask(repo, signal, 3));
                }
            }
        } else if (state.state == RecordingState.PAUSED) {
            this.pauseCount++;
        }
    }

    /**
     * Stores the given value as the snapshot's maximum only when it is larger. A stored 5 stays 5
     * when called with 4, so the persisted revision never moves backwards.
     */
    public final void updateDuration(long engineEnd) {
        synchronized (this.stateLock) {
            RecordingSnapshot2 snapshot = state;
            if (engineEnd <= snapshot.maxDuration)
                return;
            state = new RecordingSnapshot2(
                    snapshot.state,
                    snapshot.source,
                    snapshot.accessKeyId,
                    snapshot.accessKeySecret,
                    snapshot.accumulatedMs,
                    snapshot.resumedAt,
                    snapshot.bucket,
                    snapshot.pathPrefix,
                    snapshot.fileType,
                    snapshot.translateEnabled,
                    snapshot.syncEnabled,
                    snapshot.startTime,
                    this.sessionId,
                    engineEnd);
        }
    }

    public final void markReconnecting(String reason, boolean increase) {
        RecordingState current = state.state;
        // Only a RECORDING or RECONNECTING session can switch. With `increase` false it returns to
        // RECORDING. The reason text goes into the error slot and the stop reason is cleared.
        if (current != RecordingState.RECORDING && current != RecordingState.RECONNECTING)
            return;
        transitionState(increase ? RecordingState.RECONNECTING : RecordingState.RECORDING, this.pendingCapture, reason,
                null, false);
        updateNotification();
    }

    public final void stopRecording(StopReason reason) {
        // FINALIZING is published and shown in the notification before the recognizer stops, then
        // `endSession` marks the session COMPLETED.
        transitionState(RecordingState.FINALIZING, this.pendingCapture, state.pathPrefix, reason, false);
        updateNotification();
        TranslateRecordController session = this.recognitionSession;
        if (session != null)
            session.stop();
        endSession(reason, RecordingState.COMPLETED);
    }

    public final void endSession(StopReason reason, RecordingState nextState) {
        // Pending reconnects and a queued start are cancelled first, so neither can restart
        // capture after the session ends.
        this.delayHandler.removeCallbacks(this.reconnectRunnable);
        this.reconnectScheduled = false;
        this.reconnectAttempt = 0;
        this.mainHandler.removeCallbacks(this.startRunnable);
        RecordingConfig config = this.pendingCapture;
        boolean micSession = config == null || config.source == AudioSource.MICROPHONE;
        boolean micActive = isMicCapturing();
        boolean projectionActive = hasProjectionResources();
        // 与会话来源不一致的采集仍在运行时记录下来
        if (micSession ? projectionActive : micActive) {
            Logger.log(5,
                    "RttRecordingService",
                    "stopCapture: capture source mismatch"
                            + ", reason=" + reason
                            + ", sessionSource="
                            + (config == null ? null : config.source)
                            + ", micRunning=" + micActive
                            + ", projectionRunning=" + projectionActive);
        }
        stopMicCapture();
        // The MediaProjection grant is released unless the session is pausing, which keeps it
        // available for a resume.
        stopProjectionCapture(nextState != RecordingState.PAUSED);
        boolean stillMicActive = isMicCapturing();
        boolean stillProjectionActive = hasProjectionResources();
        // If anything is still alive after the first stop, the stop runs once more after logging
        // and reporting it.
        if (stillMicActive || stillProjectionActive) {
            Logger.log(5,
                    "RttRecordingService",
                    "stopCapture: capture still alive after stop"
                            + ", reason=" + reason
                            + ", finalState=" + nextState
                            + ", micAlive=" + stillMicActive
                            + ", projectionAlive="
                            + stillProjectionActive);
            try {
                MobclickAgent.onEvent(getApplicationContext(), "rtt_pause_left_capture_alive", "暂停后仍有采集存活");
            } catch (RuntimeException e) {
                Log.e("RttRecordingService",
                        "report capture alive event failed", e);
            }
            stopMicCapture();
            stopProjectionCapture(nextState != RecordingState.PAUSED);
        }
        long duration = state.getDuration();
        // The config is rebuilt with the current duration as its elapsed time, so a later
        // transition that passes it continues from this total.
        this.pendingCapture = config == null ? null :
                new RecordingConfig(config.source, config.mode, config.language, config.engine,
                        config.options, duration, config.requestId);
        transitionState(nextState, this.pendingCapture, state.pathPrefix, reason, false);
        tearDownForegroundState();
        stopServiceIfStarted();
    }

    /**
     * Synchronized on the service together with `stopMicCapture`. The source is stopped, the
     * record is stopped if recording, and the thread is joined for up to 800 ms. The source is
     * closed only after that, and an interrupted join restores the interrupt flag.
     */
    public final synchronized void stopProjectionCapture(boolean stopProjection) {
        this.projectionStarting = false;

        ExternalPcmAudioDataSource source = this.projectionSource;
        this.projectionSource = null;
        if (source != null)
            source.stop();

        AudioRecord record = this.projectionRecord;
        this.projectionRecord = null;
        if (record != null) {
            try {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
                    record.stop();
            } catch (RuntimeException ignored) {
            }
        }

        Thread projectionThreadRef = this.projectionThread;
        this.projectionThread = null;
        // The join is skipped when called on the capture thread itself, which cannot wait for
        // itself to finish.
        if (projectionThreadRef != null && projectionThreadRef != Thread.currentThread()) {
            try {
                projectionThreadRef.join(800L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (source != null)
            source.close();
        if (stopProjection) {
            MediaProjection projection = this.mediaProjection;
            this.mediaProjection = null;
            if (projection != null) {
                try {
                    projection.stop();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    public final synchronized void stopMicCapture() {
        this.micCapturing = false;
        // Stopping the microphone also resets the capture generation to -1.
        captureGeneration = -1;

        ExternalPcmAudioDataSource source = this.micSource;
        this.micSource = null;
        if (source != null)
            source.stop();

        AudioRecord record = this.micRecord;
        this.micRecord = null;
        if (record != null) {
            try {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
                    record.stop();
            } catch (RuntimeException ignored) {
            }
        }

        Thread micThreadRef = this.micThread;
        this.micThread = null;
        if (micThreadRef != null && micThreadRef != Thread.currentThread()) {
            try {
                micThreadRef.join(800L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (source != null)
            source.close();
    }

    public final boolean isMicCapturing() {
        // Any remaining flag, record, thread or source reference counts as still capturing, which
        // `endSession` uses to detect captures that survived a stop.
        return this.micCapturing || this.micRecord != null || this.micThread != null || this.micSource != null;
    }

    public final boolean hasProjectionResources() {
        return this.projectionStarting || this.projectionRecord != null || this.projectionThread != null
                || this.projectionSource != null;
    }

    public static void releaseRecord(AudioRecord audioRecord) {
        // A null record does nothing. Stop and release each swallow runtime exceptions, so release
        // is attempted even when stop fails.
        if (audioRecord == null)
            return;
        try {
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
                audioRecord.stop();
        } catch (RuntimeException ignored) {
        }
        try {
            audioRecord.release();
        } catch (RuntimeException ignored) {
        }
    }

    /** 将当前会话状态写入持久化存储。 */
    public final void persistSession() {
        if (this.destroyed)
            return;
        // Runs only when a repository and a session id exist. Under the repository lock it writes
        // only when the stored snapshot has no id or the same id, so a snapshot is never
        // overwritten with another session's values.
        if (this.sessionStore != null && !TextUtils.isEmpty(this.sessionId)) {
            RttSessionRepository repo = this.sessionStore;
            String id = this.sessionId;
            RecordingSnapshot2 snapshot = state;
            long bytes = this.pcmBytes;
            synchronized (repo.lock) {
                if (TextUtils.isEmpty(repo.state.sessionId)
                        || TextUtils.equals(repo.state.sessionId, id)) {
                    RecordingSnapshot saved = repo.state;
                    saved.sessionId = id;
                    saved.connectionState = snapshot.state.name();
                    RecordingState current = snapshot.state;
                    if (current != RecordingState.RECONNECTING) {
                        current.name();
                    }
                    saved.language = snapshot.source == null ? "" : snapshot.source.name();
                    saved.draftText = snapshot.accessKeyId == null ? "" : snapshot.accessKeyId;
                    saved.speakerOrdinal = snapshot.accessKeySecret;
                    saved.elapsedMs = snapshot.getDuration();
                    saved.lastEventMs = snapshot.bucket;
                    // Keeps the larger byte count, so the stored PCM total never shrinks.
                    saved.pcmBytes = Math.max(saved.pcmBytes, bytes);
                    saved.draftSpeakerName = snapshot.pathPrefix == null ? "" : snapshot.pathPrefix;
                    saved.draftTimeText = snapshot.fileType == null ? "" : snapshot.fileType.name();
                    repo.pendingWrite = true;
                    repo.scheduleFlush();
                }
            }
        }
    }

    /** 更新状态快照并持久化，再广播给 UI。 */
    public final void transitionState(RecordingState nextState, RecordingConfig config, String error,
                                 StopReason stopReason, boolean resetDuration) {
        synchronized (this.stateLock) {
            RecordingSnapshot2 current = state;
            AudioSource source = config == null ? current.source : config.source;
            String language = config == null ? current.accessKeyId : config.language;
            int speaker = config == null ? current.accessKeySecret : config.engine;
            // The clock is chosen as follows. A non-live state freezes it at the current duration
            // with resume time 0. A live state with a config starts from the config's elapsed
            // time. Without a config, a reset keeps the duration and resumes from now. Otherwise
            // the stored values stay unchanged.
            boolean active = nextState == RecordingState.STARTING || nextState == RecordingState.RECORDING
                    || nextState == RecordingState.RECONNECTING;
            boolean hasConfig = config != null;
            long accumulated = hasConfig ? config.elapsedMs : 0L;
            long duration = current.getDuration();
            long now = SystemClock.elapsedRealtime();
            BillsAdapter clock = !active
                    ? new BillsAdapter(duration, 0L)
                    : hasConfig
                    ? new BillsAdapter(accumulated,
                    resetDuration ? now : current.resumedAt)
                    : resetDuration
                    ? new BillsAdapter(duration, now)
                    : new BillsAdapter(current.accumulatedMs, current.resumedAt);
            state = new RecordingSnapshot2(nextState, source,
                    language, speaker,
                    clock.first, clock.second,
                    current.bucket, error, stopReason,
                    foregroundActive,
                    AppUtils.areNotificationsEnabled(this),
                    config == null ? current.startTime : config.requestId,
                    this.sessionId, this.revision);
            // Preferences are written inside `stateLock`, so their order matches the order of
            // state changes. Persistence and listener posting happen after the lock is released.
            writeSessionPrefs(state);
        }
        persistSession();
        Logger.log(3, "RttRecordingService",
                "session state=" + nextState
                        + ", source=" + state.source + ", reason=" + stopReason
                        + ", sessionId=" + this.sessionId
                        + ", revision=" + this.revision
                        + ", pcmBytes=" + this.pcmBytes
                        + ", lastPcmAt=" + state.bucket + ", reconnectAttempt="
                        + this.reconnectAttempt + ", error=" + error);
        for (EngineModelsUpdater listener : this.listeners) {
            RecordingSnapshot2 snapshot = state;
            listener.activity.runOnUiThread(
                    new StateUpdater(listener,
                            snapshot, 27));
        }
    }

    public final void writeSessionPrefs(RecordingSnapshot2 snapshot) {
        // Mirrors the snapshot into preferences. The session id comes from the title slot and the
        // revision from the maximum slot. `apply` writes asynchronously.
        getSharedPreferences("rtt_recording_session", Context.MODE_PRIVATE)
                .edit()
                .putString("state", snapshot.state.name()).putString("source", snapshot.source == null ? "" : snapshot.source.name()).putString("language", snapshot.accessKeyId).putInt("engine", snapshot.accessKeySecret).putLong("duration_ms", snapshot.getDuration()).putLong("last_pcm_at_ms", snapshot.bucket).putString("last_error", snapshot.pathPrefix == null ? "" : snapshot.pathPrefix).putString("stop_reason",
                        snapshot.fileType == null ? "" : snapshot.fileType.name())
                .putBoolean("foreground_active",
                        snapshot.translateEnabled)
                .putBoolean("notification_enabled", snapshot.syncEnabled)
                .putLong("start_request_id", snapshot.startTime)
                .putString("session_id", snapshot.title)
                .putLong("revision", snapshot.maxDuration).apply();
    }

    public final void updateNotification() {
        // Only refreshes while foreground. It uses id 2026, the same as `startForeground`, so the
        // existing notification is replaced.
        if (!foregroundActive || captureSource == null)
            return;
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(2026, buildNotification(captureSource, state.state));
        }
    }

    public final Notification buildNotification(AudioSource source, RecordingState state) {
        Intent openIntent = new Intent(this, RttActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE
                : 0);
        PendingIntent openPending = PendingIntent.getActivity(this, 0, openIntent, flags);
        // Reconnecting and finalizing messages take priority. Otherwise the text depends on
        // whether the source is media projection.
        String text = state == RecordingState.RECONNECTING
                ? "录音持续进行，实时转写正在重连"
                : state == RecordingState.FINALIZING
                ? "正在安全保存实时录音"
                : source == AudioSource.MEDIA_PROJECTION
                ? "正在录制手机内部声音并实时转写"
                : "正在实时录音和转写";
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(openPending)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.setRttRecordingChannel(builder);
        }
        return builder.build();
    }

    public final boolean ensureServiceStarted() {
        if (this.serviceStarted)
            return true;
        try {
            // `startService` can throw when the platform restricts background starts. The message
            // is kept in `startError` for the ERROR transition.
            startService(new Intent(this, RttRecordingService.class));
            this.serviceStarted = true;
            return true;
        } catch (RuntimeException e) {
            this.startError = "前台录音服务启动受限: " + e.getMessage();
            Log.e("RttRecordingService", this.startError, e);
            return false;
        }
    }

    public final void stopServiceIfStarted() {
        if (this.serviceStarted) {
            stopSelf();
            this.serviceStarted = false;
        }
    }

    public final boolean beginMediaProjectionForeground() {
        if (!ensureServiceStarted()) {
            // On a start failure the existing projection config is reused if there is one,
            // otherwise a new one at the current accumulated time, and the session moves to ERROR
            // with AUDIO_ERROR.
            RecordingConfig config = this.pendingCapture != null &&
                    this.pendingCapture.source == AudioSource.MEDIA_PROJECTION
                    ? this.pendingCapture
                    : new RecordingConfig(AudioSource.MEDIA_PROJECTION, state.accumulatedMs);
            transitionState(RecordingState.ERROR, config, this.startError, StopReason.AUDIO_ERROR, false);
            return false;
        }
        if (!startForegroundCapture(AudioSource.MEDIA_PROJECTION)) {
            RecordingConfig config = this.pendingCapture != null &&
                    this.pendingCapture.source == AudioSource.MEDIA_PROJECTION
                    ? this.pendingCapture
                    : new RecordingConfig(AudioSource.MEDIA_PROJECTION, state.accumulatedMs);
            transitionState(RecordingState.ERROR, config, this.startError, StopReason.AUDIO_ERROR, false);
            return false;
        }
        RecordingConfig config = this.pendingCapture;
        boolean recording = isRecording();
        boolean missingConfig = config == null;
        boolean changedSource = config != null &&
                config.source != AudioSource.MEDIA_PROJECTION;
        // 正在采集时保留现有会话配置
        if (missingConfig || (changedSource && !recording)) {
            config = new RecordingConfig(AudioSource.MEDIA_PROJECTION,
                    state.accumulatedMs);
            this.pendingCapture = config;
        }
        // When already recording, only the foreground start is repeated with the existing source,
        // and the session keeps its config.
        if (recording) {
            startForegroundCapture(config == null ? AudioSource.MEDIA_PROJECTION
                    : config.source);
            Logger.log(5,
                    "RttRecordingService",
                    "beginMediaProjectionForeground: capture already "
                            + "active, keep session config, source="
                            + (config == null ? null : config.source));
            return true;
        }
        transitionState(RecordingState.STARTING, config, null, null, true);
        // Any queued start is removed before posting, so exactly one start runnable is pending.
        this.mainHandler.removeCallbacks(this.startRunnable);
        this.mainHandler.post(this.startRunnable);
        return true;
    }

    public final boolean startForegroundCapture(AudioSource source) {
        this.startError = "";
        // Fails early without touching foreground state when notifications are disabled.
        if (!AppUtils.areNotificationsEnabled(this)) {
            this.startError = "录音通知未授权或通知频道已关闭";
            Log.e("RttRecordingService", this.startError);
            return false;
        }
        try {
            Notification notification = buildNotification(source, state.state);
            int type = 0;
            // The microphone type is used from Android R on and the media projection type from Q
            // on for any non-microphone source. Older versions use the plain `startForeground`
            // call.
            if (source == AudioSource.MICROPHONE) {
                type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                        : 0;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION;
            }
            if (type != 0) {
                ForegroundCompat.startForeground(this, notification, type);
            } else {
                startForeground(2026, notification);
            }
            // Flags and the wake lock are set only after the foreground call succeeds. The catch
            // path undoes them and records the message.
            captureSource = source;
            foregroundActive = true;
            if (this.wakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    this.wakeLock = powerManager.newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK, "RttRecordingService:WakeLock");
                    this.wakeLock.setReferenceCounted(false);
                }
            }
            if (this.wakeLock != null && !this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
            return true;
        } catch (RuntimeException e) {
            foregroundActive = false;
            captureSource = null;
            if (this.wakeLock != null && this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.wakeLock = null;
            this.startError = "前台录音服务启动失败: " + e.getMessage();
            Log.e("RttRecordingService", this.startError, e);
            return false;
        }
    }

    public final void tearDownForegroundState() {
        // Clears the static flags so that `updateNotification` stops posting. It releases and
        // drops the wake lock, then removes the foreground notification.
        foregroundActive = false;
        captureSource = null;
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        this.wakeLock = null;
        stopForeground(true);
    }

}
