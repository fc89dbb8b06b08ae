/*
 * Runs delayed work for RecordActivity, with the mode choosing the job. Mode 0 rotates long
 * recordings into a fresh segment file and re-posts the activity's rotateRunnable. This keeps
 * rotating while the conditions hold. Any other mode asks the activity to check its recording
 * status.
 */
package app.media2;

import android.os.SystemClock;

import app.recording.RecordEvent;
import logging.Logger;
import bus.MessageBus;
import com.velbedor.duck.ui.tools.RecordActivity;

public final class RecordRotateTask implements Runnable {
    public final RecordActivity activity;
    public final int mode;

    public RecordRotateTask(RecordActivity recordActivity, int i) {
        this.mode = i;
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RecordActivity recordActivity = this.activity;
        switch (i) {
            case 0:
                int i3 = RecordActivity.initialIndex;
                // Closes the current segment, starts the next one and schedules the following rotation
                if (!recordActivity.saving && recordActivity.recording && recordActivity.state == RecordState.pause && recordActivity.currentMode != 1) {
                    // The log reports the finishing segment's index and how long it ran since
                    // segmentStartTime.
                    Logger.log(2, "devtrace", "RecordActivity rotateRecordSegment from index=" + recordActivity.segmentIndex + ", segmentMs=" + (SystemClock.elapsedRealtime() - recordActivity.segmentStartTime));
                    recordActivity.finishSegment();
                    // The index is raised between finishing and starting, so startSegment and
                    // getSegmentPath both refer to the new segment.
                    recordActivity.segmentIndex++;
                    recordActivity.startSegment();
                    // Announces the new segment on the "record" channel with event code 1, its
                    // index and its file path.
                    MessageBus.getInstance().post(new RecordEvent(1, recordActivity.segmentIndex, recordActivity.getSegmentPath()), "record");
                    // The start time is reset after the new segment begins, so the next rotation
                    // measures only that segment.
                    recordActivity.segmentStartTime = SystemClock.elapsedRealtime();
                    // 600000 ms is ten minutes. If the guard fails on a later run, nothing is
                    // re-posted and the rotation chain stops.
                    recordActivity.handler.postDelayed(recordActivity.rotateRunnable, 600000L);
                }
                return;
            default:
                int i2 = RecordActivity.initialIndex;
                recordActivity.checkRecordStatus();
                return;
        }
    }
}
