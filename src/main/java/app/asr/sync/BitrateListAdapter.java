/*
 * Turns either an offset pair or, when both offsets are negative, the device's elapsed time into a
 * [start, end] range, clamped to the duration, whose start never moves backwards between calls.
 * lastStart, initialized and maxEnd carry over from call to call, so the results depend on call
 * order.
 */
package app.asr.sync;

public final class BitrateListAdapter {
    public long baseTime;
    public long windowSize;
    public long lastStart;
    public boolean initialized;
    public long maxEnd;
    public boolean clamped;

    public final long[] computeRange(long startOffset, long endOffset,
                                      long deviceElapsed, boolean realtimeOverlap, long duration) {
        long start;
        long end;
        // With no offsets, e.g. no overlap, windowSize 500 and deviceElapsed 3000, the anchor is
        // 2000 and the range is [2500, 3500].
        if (startOffset < 0 && endOffset < 0) {
            if (deviceElapsed <= 0) return new long[]{-1, -1};
            long anchor = realtimeOverlap
                    ? Math.max(0, maxEnd - windowSize)      // rolling frontier
                    : Math.max(0, deviceElapsed - 1000);    // ~1 s back
            start = anchor + windowSize;
            end = deviceElapsed + windowSize;
        } else {
            // A single non-negative offset is used for both ends, e.g. start 200, end -1 and
            // baseTime 1000 give [1200, 1200].
            long rs = startOffset >= 0 ? startOffset : endOffset;
            long re = endOffset >= 0 ? endOffset : startOffset;
            start = baseTime + Math.max(0, rs);
            end = baseTime + Math.max(0, re);
        }
        clamped = false;
        if (duration > 0) {
            end = Math.min(end, duration);
            long clampedStart = Math.min(start, duration);
            if (clampedStart < start) clamped = true;
            start = clampedStart;
        }
        if (end < start) end = start;
        // Keeps start monotonic by pushing a range that begins before the previous start forward
        // to lastStart.
        if (initialized && start < lastStart) {
            start = lastStart;
            if (end < lastStart) end = start;
        }
        lastStart = start;
        initialized = true;
        if (realtimeOverlap) {
            maxEnd = Math.max(maxEnd, end);
        }
        return new long[]{start, end};
    }
}
