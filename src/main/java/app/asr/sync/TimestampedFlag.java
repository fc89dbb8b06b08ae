/*
 * Immutable pair of a millisecond timestamp and a boolean flag.
 */
package app.asr.sync;

public final class TimestampedFlag {
    public final long timestampMs;
    public final boolean active;

    public TimestampedFlag(long timestampMs, boolean active) {
        this.timestampMs = timestampMs;
        this.active = active;
    }
}
