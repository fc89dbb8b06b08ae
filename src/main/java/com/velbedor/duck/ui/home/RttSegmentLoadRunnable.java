package com.velbedor.duck.ui.home;

import editor.InputEditor;

/**
 * Type 0 loads on a background thread and posts type 1 (not found) or type 2 (failed) back to the
 * UI thread with the same request id.
 */
public final class RttSegmentLoadRunnable implements Runnable {
    public final int type;
    public final RttSegmentDetailsActivity activity;
    public final long requestId;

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
                try {
                    rttSegmentDetailsActivity.prepareLoad();
                    InputEditor recording = rttSegmentDetailsActivity.findRecording(rttSegmentDetailsActivity.recordingId);
                    if (recording == null) {
                        // A null recording is reported separately from a thrown error, so the user
                        // sees a toast and the screen closes instead of showing a failed state.
                        rttSegmentDetailsActivity.runOnUiThread(new RttSegmentLoadRunnable(rttSegmentDetailsActivity, j, 1));
                        return;
                    } else {
                        rttSegmentDetailsActivity.runOnUiThread(new SegmentLoadTask(rttSegmentDetailsActivity, j, recording, rttSegmentDetailsActivity.buildSegmentData(recording)));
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
                // A newer load has replaced this one, so its result is dropped to keep a stale
                // request from closing the screen.
                if (j2 != rttSegmentDetailsActivity2.loadRequestId) {
                    return;
                }
                rttSegmentDetailsActivity2.showErrorToast("未找到录音详情");
                rttSegmentDetailsActivity2.finish();
                return;
            default:
                RttSegmentDetailsActivity rttSegmentDetailsActivity3 = activity;
                long j3 = requestId;
                // The same staleness check keeps an old failure from overwriting the state of a
                // newer load.
                if (j3 != rttSegmentDetailsActivity3.loadRequestId) {
                    return;
                }
                rttSegmentDetailsActivity3.loadState = LoadState.FAILED;
                rttSegmentDetailsActivity3.updateLoadStateViews();
                return;
        }
    }
}
