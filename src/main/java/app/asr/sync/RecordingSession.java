/*
 * Value holder for one recording session, built either from a source and offset with defaults or
 * from all fields. Null path or name become empty strings and the offset is clamped to zero.
 */
package app.asr.sync;

/**
 * Immutable recording session data: source, path, name, index, count,
 * offset (never negative) and limit.
 */
public final class RecordingSession {

    public final String name;
    public final long limit;
    public final String path;
    public final int index;
    public final long offset;
    public final AudioSource source;
    public final int count;

    public RecordingSession(AudioSource source, long offset) {
        // Defaults: empty path and name, index -1, count Integer.MAX_VALUE, limit 0.
        this(source, "", "", -1, Integer.MAX_VALUE, offset, 0);
    }

    public RecordingSession(AudioSource source, String str, String str2, int i, int i2, long nowMs, long startBytes) {
        this.source = source;
        this.path = str == null ? "" : str;
        this.name = str2 == null ? "" : str2;
        this.index = i;
        this.count = i2;
        // A negative value such as -5 is stored as 0.
        this.offset = Math.max(0L, nowMs);
        this.limit = startBytes;
    }
}
