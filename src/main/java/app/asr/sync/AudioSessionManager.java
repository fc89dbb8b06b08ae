/*
 * Merges incoming session results with the recording service's pending events and forwards one
 * sorted list. The incoming list is copied first, then pending entries are appended under the
 * service's events lock, and the combined list is ordered by AudioComparator before it goes to the
 * wrapped listener.
 */
package app.asr.sync;

import com.velbedor.duck.baseutils.service.RttRecordingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Merges the given results with the service's pending events newer than the
 * threshold, sorts them and passes them on to the listener.
 */
public final class AudioSessionManager implements ResultListener {
    public final RttRecordingService service;
    public final ResultListener listener;
    public final long bytesThreshold;

    public AudioSessionManager(RttRecordingService service, long bytesThreshold, ResultListener listener) {
        this.service = service;
        this.bytesThreshold = bytesThreshold;
        this.listener = listener;
    }

    @Override
    public final void onEvents(List list) {
        long[] retryDelays = RttRecordingService.RETRY_DELAYS_MS;
        RttRecordingService rttRecordingService = this.service;
        long threshold = this.bytesThreshold;
        ResultListener resultListener = this.listener;

        ArrayList merged = new ArrayList<>(list);
        // The service's pending list is read under its own lock, so it is never iterated while
        // another holder of that lock changes it.
        synchronized (rttRecordingService.eventsLock) {
            ArrayList<SessionInfo> pendingEvents = (ArrayList<SessionInfo>) rttRecordingService.pendingEvents;

            for (SessionInfo sessionInfo : pendingEvents) {
                // The threshold is strict: with a threshold of 100, an entry with exactly 100
                // bytes sent is left out. Entries already present (by equals) are not added twice.
                if (sessionInfo.bytesSent > threshold && !merged.contains(sessionInfo)) {
                    merged.add(sessionInfo);
                }
            }
        }

        // Sorting happens after the merge, so incoming and pending entries are interleaved in
        // comparator order rather than grouped by source.
        Collections.sort(merged, new AudioComparator(0));

        resultListener.onEvents(merged);
    }
}
