/*
 * Loads a recording's segments for RttSegmentDetailsActivity off the UI thread and applies the
 * outcome on it. A type-0 instance reads and parses the record, then posts a new instance carrying
 * the same request id. Each UI-side type acts only while that id still equals the activity's
 * generation.
 */
package com.velbedor.duck.ui.home;

/**
 * Type 0 loads on a background thread and posts type 1 (not found) or type 2 (failed) back to the
 * UI thread with the same request id, or type 3 with the segments read.
 */
public final class RttSegmentLoadRunnable implements Runnable {
    public final int type;
    public final RttSegmentDetailsActivity activity;
    public final long requestId;
    /**
     * Set only on type 3 instances, by the type 0 run before posting; other types leave it null.
     */
    public SegmentLoadResult result;

    public RttSegmentLoadRunnable(RttSegmentDetailsActivity activity, long j, int i) {
        type = i;
        this.activity = activity;
        requestId = j;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                RttSegmentDetailsActivity rttSegmentDetailsActivity = activity;
                long j = requestId;
                // Any Throwable from reading or parsing, errors included, is logged and reported
                // as a failed load instead of escaping the worker thread.
                try {
                    if (rttSegmentDetailsActivity.recordInfo == null) {
                        rttSegmentDetailsActivity.runOnUiThread(new RttSegmentLoadRunnable(rttSegmentDetailsActivity, j, 1));
                        return;
                    } else {
                        RttSegmentLoadRunnable loaded = new RttSegmentLoadRunnable(rttSegmentDetailsActivity, j, 3);
                        // Parsing runs here on the worker, so only the finished result is handed
                        // to the UI thread.
                        loaded.result = rttSegmentDetailsActivity.parseSegmentsFromIntent(rttSegmentDetailsActivity.recordInfo);
                        rttSegmentDetailsActivity.runOnUiThread(loaded);
                        return;
                    }
                } catch (Throwable th) {
                    logging.Logger.log(5, "RttSegmentDetails", "loadPageDataAsync failed", th);
                    rttSegmentDetailsActivity.runOnUiThread(new RttSegmentLoadRunnable(rttSegmentDetailsActivity, j, 2));
                    return;
                }
            case 1:
                RttSegmentDetailsActivity rttSegmentDetailsActivity2 = activity;
                long j2 = requestId;
                // A reply for an older request is dropped, so a stale load cannot overwrite the
                // state of a newer one.
                if (j2 != rttSegmentDetailsActivity2.generation) {
                    return;
                }
                rttSegmentDetailsActivity2.showErrorToast("未找到录音详情");
                rttSegmentDetailsActivity2.finish();
                return;
            // Type 2 and any value other than 0, 1 and 3 land here and mark the load failed.
            default:
                RttSegmentDetailsActivity rttSegmentDetailsActivity3 = activity;
                long j3 = requestId;
                if (j3 != rttSegmentDetailsActivity3.generation) {
                    return;
                }
                rttSegmentDetailsActivity3.loadState = LoadState.FAILED;
                rttSegmentDetailsActivity3.refreshViews();
                return;
            case 3:
                // A load that finishes after the page was destroyed or reloaded is dropped.
                if (requestId != activity.generation) {
                    return;
                }
                // A null record keeps the current recordState. The segment list is replaced, not
                // merged, before the views refresh and transcription is started if needed.
                if (result.record != null) {
                    activity.recordState = result.record;
                }
                activity.pendingSegments.clear();
                activity.pendingSegments.addAll(result.contents);
                activity.segmentsParsed = true;
                activity.loadState = LoadState.LOADED;
                activity.refreshSegmentList();
                activity.refreshViews();
                activity.startTranscribeIfNeeded();
                return;
        }
    }
}
