/*
 * Keeps one live transcription session's state in memory and saves it under the app's files
 * directory, in two files: a JSON meta file holding the snapshot without segments, and a log with
 * one JSON event per line. Callers change the state through recordEvent, clearSession and close,
 * all under lock, and get copies back from snapshot. Disk work goes to a single-thread executor as
 * tasks that carry the generation captured when they were submitted, and clearSession and close
 * both raise that generation. Whole-file rewrites go to a temp file first, then delete the old
 * file and rename the temp into place.
 */
package app.asr.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.velbedor.duck.baseutils.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RttSessionRepository {
    private static final String LOG_TAG = "RttSessionRepository";

    /**
     * Guards state, pendingWrite, generation, ready and closed, which the caller's thread and the
     * executor both reach.
     */
    public final Object lock = new Object();
    public final File dir;
    public final File metaFile;
    public final File eventsFile;
    public final File sessionFile;
    public final ResultBroadcaster listener;
    public final Handler handler;
    public final ExecutorService executor;
    /**
     * Set by compareAndSet, so only one caller submits a flush task until the flag is cleared
     * again.
     */
    public final AtomicBoolean flushScheduled = new AtomicBoolean(false);
    public RecordingSnapshot state;
    public boolean pendingWrite;
    public long generation;
    public boolean ready;
    public boolean closed;

    public RttSessionRepository(Context context, ResultBroadcaster listener) {
        File dir = context.getApplicationContext().getFilesDir();
        Handler handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.dir = dir;
        this.listener = listener;
        this.handler = handler;
        this.metaFile = new File(dir, "rtt_service_session_meta.json");
        this.eventsFile = new File(dir, "rtt_service_events.log");
        this.sessionFile = new File(dir, "rtt_service_session.json");

        // A readable meta file wins; the session file is consulted only when no usable meta
        // exists.
        RecordingSnapshot loaded = tryLoadMeta();
        if (loaded != null) {
            this.state = loaded;
            this.ready = true;
        } else if (sessionFile.isFile()) {
            // Only the older session file exists: start empty and let the background task take it over.
            this.state = new RecordingSnapshot();
            this.ready = false;
            // Submitted with generation still at its default of 0 and mode 0, and ready left false
            // until that task has run.
            submit(new RttSessionTask(this, generation, 0));
        } else {
            this.state = new RecordingSnapshot();
            this.ready = true;
        }
    }

    /**
     * Returns null for a missing or empty file, blank content or any RuntimeException during
     * parsing, so the constructor falls through to its other cases.
     */
    private RecordingSnapshot tryLoadMeta() {
        if (!metaFile.isFile() || metaFile.length() == 0) {
            return null;
        }
        try {
            String content = JsonUtils.readFileAsString(metaFile.getAbsolutePath());
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            RecordingSnapshot loaded = (RecordingSnapshot) JsonUtils.fromJson(RecordingSnapshot.class, content);
            if (loaded != null) {
                // Segments are kept in the events log, not in the meta file.
                loaded.segments = new ArrayList<>();
                // The finished flag is rebuilt from what survives: a current or draft segment, or
                // a non-empty events log.
                loaded.finished = loaded.currentSegment != null
                        || loaded.draftSegment != null
                        || (eventsFile.isFile() && eventsFile.length() > 0);
            }
            return loaded;
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "load meta failed", e);
            return null;
        }
    }

    public void recordEvent(String sessionId, SessionInfo event, int op) {
        synchronized (lock) {
            // Events of another session are ignored.
            if (!TextUtils.isEmpty(state.sessionId)
                    && !TextUtils.equals(state.sessionId, sessionId)) {
                return;
            }
            // An empty sessionId adopts the incoming one, so the first event decides which session
            // this is.
            state.sessionId = sessionId;
            // Keeps startedAtMs strictly increasing: with 100 stored, an event at 50 gives 101 and
            // an event at 200 gives 200.
            state.startedAtMs = Math.max(state.startedAtMs + 1, event.bytesSent);

            ResultKind type = event.session;
            // Partial results only replace currentSegment in memory; nothing goes to the log for
            // them.
            if (type == ResultKind.PARTIAL || type == ResultKind.PARTIAL_WITH_TIME) {
                state.currentSegment = event;
                state.finished = true;
            } else if (type == ResultKind.FINAL || type == ResultKind.FINAL_WITH_TIME
                    || type == ResultKind.RIGHTS_WARNING) {
                SessionInfo old = state.draftSegment;
                // With op 0, a changed final whose outputPath extends the draft's, for example
                // "hel" then "hello", replaces the draft and is appended with mode 1.
                if (op == 0 && old != null && !isSameSession(old, event)
                        && shouldSupersedeDraft(old, event)) {
                    state.draftSegment = event;
                    submit(new AppendEventTask(this, generation, event, 1));
                } else if (old == null || !isSameSession(old, event)) {
                    state.draftSegment = event;
                    submit(new AppendEventTask(this, generation, event, 0));
                }
                state.finished = true;
            }
            // Set for every accepted event, including kinds that match neither branch, so the meta
            // is rewritten anyway.
            pendingWrite = true;
            scheduleFlush();
        }
    }

    public RecordingSnapshot snapshot() {
        synchronized (lock) {
            return copyState(state);
        }
    }

    /**
     * After this, submit and scheduleFlush refuse new work, and the raised generation marks tasks
     * already queued as stale.
     */
    public void close() {
        synchronized (lock) {
            closed = true;
            pendingWrite = false;
            generation++;
        }
        // shutdown still lets queued tasks run; the wait is capped at two seconds, and an
        // interrupt is restored rather than swallowed.
        executor.shutdown();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Raises the generation before submitting, so the mode 2 task carries the new value and older
     * tasks hold the old one.
     */
    public void clearSession() {
        synchronized (lock) {
            generation++;
            state = new RecordingSnapshot();
            pendingWrite = false;
            ready = true;
            submit(new RttSessionTask(this, generation, 2));
        }
    }

    /**
     * Returns false when closed or when the executor rejects the task, as it does after shutdown;
     * callers use this to undo their bookkeeping.
     */
    public boolean submit(Runnable task) {
        if (closed) {
            return false;
        }
        try {
            executor.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            Log.w(LOG_TAG, "persistence executor rejected task", e);
            return false;
        }
    }

    /**
     * True only when both paths are non-empty and the new path starts with the old one.
     */
    private boolean shouldSupersedeDraft(SessionInfo old, SessionInfo next) {
        return !TextUtils.isEmpty(old.outputPath)
                && !TextUtils.isEmpty(next.outputPath)
                && next.outputPath.startsWith(old.outputPath);
    }

    /**
     * bytesSent is not compared, so the same result arriving at a later time counts as the same.
     */
    public static boolean isSameSession(SessionInfo a, SessionInfo b) {
        return a.session == b.session
                && TextUtils.equals(a.outputPath, b.outputPath)
                && TextUtils.equals(a.title, b.title)
                && a.startTime == b.startTime
                && a.endTime == b.endTime;
    }

    /**
     * Keeps only events with bytesSent strictly greater than timeMs; blank lines are skipped.
     */
    public ArrayList<SessionInfo> readEventsAfter(long timeMs) {
        ArrayList<SessionInfo> result = new ArrayList<>();
        if (!eventsFile.isFile() || eventsFile.length() == 0) {
            return result;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(eventsFile), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                SessionInfo event = (SessionInfo) JsonUtils.fromJson(SessionInfo.class, line);
                if (event != null && event.bytesSent > timeMs) {
                    result.add(event);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "read events failed", e);
        }
        Collections.sort(result,
                new com.google.android.material.button.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2(1,
                        this));
        return result;
    }

    public void scheduleFlush() {
        if (closed) {
            return;
        }
        if (!flushScheduled.compareAndSet(false, true)) {
            return;
        }
        // Captured at submit time so the flush task can be matched against later generation
        // changes.
        long gen = generation;
        if (!submit(new RttSessionTask(this, gen, 1))) {
            // Clearing the flag after a refused submit lets a later call try again instead of
            // leaving flushes blocked.
            flushScheduled.set(false);
        }
    }

    public void writeMeta(RecordingSnapshot snapshot) {
        try {
            // Works on a copy so the caller's snapshot keeps its segments while the meta file
            // never stores them.
            RecordingSnapshot metaState = copyState(snapshot);
            metaState.segments = new ArrayList<>();
            String json = JsonUtils.toJson(metaState);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // Written to a temporary file first, then moved over the old one.
            File tmp = new File(dir, metaFile.getName() + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(tmp, false);
                 OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
                writer.write(json);
                writer.flush();
                // Synced before the rename, so the data is on disk before the temp replaces the
                // meta file.
                fos.getFD().sync();
            }
            // If the old file cannot be deleted, the temp is dropped and the old meta stays as it
            // was.
            if (metaFile.exists() && !metaFile.delete()) {
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(metaFile)) {
                tmp.delete();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "save meta failed", e);
        }
    }

    /**
     * Appends one line and syncs it; a failure is logged, and the event is then missing from the
     * log.
     */
    public void appendEvent(SessionInfo event) {
        String json = JsonUtils.toJson(event);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(eventsFile, true);
             OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
            writer.write(json);
            writer.write("\n");
            writer.flush();
            fos.getFD().sync();
        } catch (Exception e) {
            Log.e(LOG_TAG, "append event failed", e);
        }
    }

    /**
     * Rewrites the whole log: a null list gives an empty file, and events that serialize to empty
     * text are left out.
     */
    public void writeEvents(ArrayList<SessionInfo> events) {
        try {
            // Written to a temporary file first, then moved over the old log.
            File tmp = new File(dir, eventsFile.getName() + ".tmp");
            try (FileOutputStream fos = new FileOutputStream(tmp, false);
                 OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
                if (events != null) {
                    for (SessionInfo event : events) {
                        String json = JsonUtils.toJson(event);
                        if (!TextUtils.isEmpty(json)) {
                            writer.write(json);
                            writer.write("\n");
                        }
                    }
                }
                writer.flush();
                fos.getFD().sync();
            }
            if (eventsFile.exists() && !eventsFile.delete()) {
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(eventsFile)) {
                tmp.delete();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "write events failed", e);
        }
    }

    /**
     * Does nothing for null or a missing file; a failed delete is only logged.
     */
    public static void deleteQuietly(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (!file.delete()) {
            Log.w(LOG_TAG, "delete failed: " + file.getAbsolutePath());
        }
    }

    /**
     * source.segments must be non-null; the list is new but its SessionInfo objects, like
     * currentSegment and draftSegment, are shared with the source.
     */
    public static RecordingSnapshot copyState(RecordingSnapshot source) {
        RecordingSnapshot copy = new RecordingSnapshot();
        copy.sessionId = source.sessionId;
        copy.startedAtMs = source.startedAtMs;
        copy.connectionState = source.connectionState;
        copy.language = source.language;
        copy.draftText = source.draftText;
        copy.speakerOrdinal = source.speakerOrdinal;
        copy.elapsedMs = source.elapsedMs;
        copy.lastEventMs = source.lastEventMs;
        copy.pcmBytes = source.pcmBytes;
        copy.draftSpeakerName = source.draftSpeakerName;
        copy.draftTimeText = source.draftTimeText;
        copy.segments = new ArrayList<>(source.segments);
        copy.currentSegment = source.currentSegment;
        copy.draftSegment = source.draftSegment;
        copy.finished = source.finished;
        return copy;
    }
}
