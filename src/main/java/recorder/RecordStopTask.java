/*
 * Tells the session's pending callback that recording has stopped. When the callback's tag is 0,
 * it resets the flags on the AudioRecorderManager payload; other tags are ignored. The mode set at
 * construction decides whether destroyed ends true (mode 0) or false (any other mode). It also
 * decides whether the session buffer is read first.
 */
package recorder;

import app.ai.model.AudioRecorderManager;
import app.ai.model.TaggedResult;
import upload.BillsAdapter;

// 录音结束时通知回调：mode 为 0 时标记 destroyed，否则先取出缓冲数据
public final class RecordStopTask implements Runnable {
    public final int mode;
    public final AudioRecorder session;

    public RecordStopTask(AudioRecorder session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillsAdapter pendingTask = this.session.pending;
                // A null pending callback makes the stop silent, and no flags change.
                if (pendingTask != null) {
                    TaggedResult r = (TaggedResult) pendingTask;
                    switch (r.code) {
                        case 0:
                            ((AudioRecorderManager) r.payload).started = false;
                            ((AudioRecorderManager) r.payload).destroyed = true;
                            ((AudioRecorderManager) r.payload).getClass();
                            ((AudioRecorderManager) r.payload).getClass();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                BillsAdapter pendingTask2 = this.session.pending;
                if (pendingTask2 != null) {
                    // The buffer is read before the flags are reset, and only when a callback
                    // exists. The pending field is then read again instead of reusing
                    // pendingTask2.
                    this.session.buffer.toByteArray();
                    TaggedResult r2 = (TaggedResult) this.session.pending;
                    switch (r2.code) {
                        // Unlike mode 0, this branch leaves destroyed false, so the manager ends
                        // up stopped but not destroyed.
                        case 0:
                            ((AudioRecorderManager) r2.payload).started = false;
                            ((AudioRecorderManager) r2.payload).destroyed = false;
                            ((AudioRecorderManager) r2.payload).getClass();
                            ((AudioRecorderManager) r2.payload).getClass();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
