/*
 * Handles a failed save of a recording file for a session. In mode 0 it checks the session's
 * pending callback. Only when that callback carries tag 1 does it log the file name and report it
 * to "record" with the fixed code -100.
 */
package recorder;

import logging.Logger;
import events.DaoSession2;
import app.audio.AppUtils;
import app.ai.model.TaggedResult;
import upload.BillsAdapter;

// 文件保存失败时的回调任务：mode 为 0 时记录日志并上报
public final class RecordFileSaveTask implements Runnable {
    public final int mode;
    public final AudioRecorder session;
    public final String fileName;

    public RecordFileSaveTask(AudioRecorder session, String fileName, int mode) {
        this.mode = mode;
        this.session = session;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BillsAdapter pendingTask = this.session.pending;
                if (pendingTask != null) {
                    // Tag 0 and every tag other than 1 fall through silently, so a save failure is
                    // reported only for tag 1.
                    switch (((TaggedResult) pendingTask).code) {
                        case 1:
                            Logger.log(2, "dev_tag", "RecordService onFileSaveFailed msg=" + this.fileName);
                            AppUtils.getInstance().report(new DaoSession2(-100, this.fileName), "record");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                BillsAdapter pendingTask2 = this.session.pending;
                break;
        }
    }
}
