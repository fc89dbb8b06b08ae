/*
 * Holds an immutable copy of a recording's state and settings and computes how long it has
 * actively run. getDuration adds the time since resumedAt to the stored accumulated time, counted
 * only while the state is RECORDING or RECONNECTING.
 */
package app.asr.sync;

import android.os.SystemClock;

public final class RecordingSnapshot2 {
    public final RecordingState state;
    public final AudioSource source;
    public final String title;
    public final long startTime;

    public final long accumulatedMs;
    /**
     * This is an elapsedRealtime value compared against SystemClock.elapsedRealtime, so it must
     * come from the same clock; 0 or less means no open window.
     */
    public final long resumedAt;
    public final boolean translateEnabled;
    public final boolean syncEnabled;
    public final long bucket;
    public final String pathPrefix;
    public  final String accessKeyId;
    public  final int accessKeySecret;
    public final StopReason fileType;
    public final long maxDuration;

    public RecordingSnapshot2(RecordingState state, AudioSource source, String title,
                             int accessKeySecret, long accumulatedMs, long resumedAt, long startTime,
                             String pathPrefix, StopReason fileType, boolean translateEnabled,
                             boolean syncEnabled, long bucket, String accessKeyId, long maxDuration) {
        this.state = state;
        this.source = source;
        this.title = title;
        this.accessKeySecret = accessKeySecret;
        this.accumulatedMs = accumulatedMs;
        this.resumedAt = resumedAt;
        this.startTime = startTime;
        this.pathPrefix = pathPrefix;
        this.fileType= fileType;
        this.translateEnabled = translateEnabled;
        this.syncEnabled = syncEnabled;
        this.bucket = bucket;
        // A null accessKeyId is stored as an empty string, so readers need no null check.
        this.accessKeyId = accessKeyId == null ? "" : accessKeyId;
        this.maxDuration= maxDuration;
    }

    /** Active-running duration including the open window, excluding pauses. */
    public long getDuration() {
        boolean running = state == RecordingState.RECORDING
                || state == RecordingState.RECONNECTING;
        long now = SystemClock.elapsedRealtime();
        // E.g. accumulatedMs 5000, resumedAt 10000 and now 12500 while recording give 7500, and
        // 5000 when paused; negative parts are floored at zero.
        return Math.max(0L, accumulatedMs) + (running && resumedAt > 0 ? Math.max(0L, now - resumedAt) : 0L);
    }
}
