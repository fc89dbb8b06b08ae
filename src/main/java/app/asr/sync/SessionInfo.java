/*
 * Holds one recording's output path, title, timestamps, attempt count, upload details and byte
 * counters as final fields. Every String argument that is null is stored as "", so its String
 * fields are never null. withOffsets builds a copy through the full constructor, changing only the
 * pause and resume times, and the short constructor fills the upload fields with defaults.
 */
package app.asr.sync;

/** Immutable metadata describing one durable recording row. */
public final class SessionInfo {
    public final ResultKind session;
    public final String outputPath;
    public final String title;
    public final long startTime;
    public final long endTime;
    public final long pauseTime;
    public final long resumeTime;
    public final int attempt;
    public final boolean enabled;
    public final String fileName;
    public final String uploadUrl;
    public final long bytesWritten;
    public final long bytesSent;
    public final long maxBytes;
    public final String tag;

    public SessionInfo(ResultKind session, String path, String title, long start,
                       long end, int attempt, boolean enabled, String fileName) {
        // Defaults are an empty upload URL and tag, zero for all three byte counters, and -1 for
        // pause and resume time.
        this(session, path, title, start, end, attempt, enabled, fileName,
                "", 0L, 0L, 0L, "", -1L, -1L);
    }

    /** Copies a session, replacing its pause and resume timestamps. */
    public static SessionInfo withOffsets(SessionInfo base, long pauseTime, long resumeTime) {
        // Every other field is passed through unchanged, so the copy differs only in its two
        // offsets.
        return new SessionInfo(base.session, base.outputPath, base.title, base.startTime,
                base.endTime, base.attempt, base.enabled, base.fileName, base.uploadUrl,
                base.bytesWritten, base.bytesSent, base.maxBytes, base.tag, pauseTime, resumeTime);
    }

    /**
     * Parameter order differs from field order: pauseTime and resumeTime come last, after tag, so
     * callers must match positions carefully.
     */
    public SessionInfo(ResultKind session, String path, String title, long start,
                       long end, int attempt, boolean enabled, String fileName,
                       String uploadUrl, long bytesWritten, long bytesSent,
                       long maxBytes, String tag, long pauseTime, long resumeTime) {
        this.session = session;
        this.outputPath = path == null ? "" : path;
        this.title = title == null ? "" : title;
        this.startTime = start;
        this.endTime = end;
        this.pauseTime = pauseTime;
        this.resumeTime = resumeTime;
        this.attempt = attempt;
        this.enabled = enabled;
        this.fileName = fileName == null ? "" : fileName;
        this.uploadUrl = uploadUrl == null ? "" : uploadUrl;
        this.bytesWritten = bytesWritten;
        this.bytesSent = bytesSent;
        this.maxBytes = maxBytes;
        this.tag = tag == null ? "" : tag;
    }
}
