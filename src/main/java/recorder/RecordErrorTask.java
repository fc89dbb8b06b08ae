/*
 * Turns a recorder error code into a readable message and passes it to the session's pending
 * callback. The callback either clears the manager's flags or logs the error and reports it to the
 * "record" channel. The code and the mode are fixed when the task is built, and run only reads the
 * session's pending field. What happens therefore depends on what that field holds when the task
 * runs.
 */
package recorder;

import logging.Logger;
import events.DaoSession2;
import app.audio.AppUtils;
import app.ai.model.AudioRecorderManager;
import app.ai.model.TaggedResult;
import upload.BillsAdapter;

// 录音出错时的回调任务：mode 为 0 时不做处理，否则按错误码通知回调并上报
public final class RecordErrorTask implements Runnable {
    public final int mode;
    public final AudioRecorder session;

    public RecordErrorTask(AudioRecorder session, int code, int mode) {
        this.mode = mode;
        this.session = session;
        this.errorCode = code;
    }

    public final int errorCode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BillsAdapter pendingTask = this.session.pending;
                break;
            }
            default: {
                int code = this.errorCode;
                String msg;
                // Code 2 shares the default label, so 2, 4 or -1 all get the unknown-error text;
                // only codes 0, 1 and 3 have their own messages.
                switch (code) {
                    case 0:
                        msg = "启动或录音时抛出异常Exception";
                        break;
                    case 1:
                        msg = "Recorder.read() 过程中发生错误";
                        break;
                    case 2:
                    default:
                        msg = "未知错误";
                        break;
                    case 3:
                        msg = "当前应用没有录音权限或者录音功能被占用";
                        break;
                }

                BillsAdapter pendingTask = this.session.pending;
                // If there is no pending callback, nothing is logged or reported, and the built
                // message is dropped.
                if (pendingTask != null) {
                    // The cast assumes any pending BillsAdapter is a TaggedResult; any other type
                    // would throw ClassCastException.
                    TaggedResult r = (TaggedResult) pendingTask;
                    // Tag 0 treats the payload as an AudioRecorderManager and clears both flags.
                    // Any other tag logs and reports, so code 3 under tag 1 reports the permission
                    // message.
                    switch (r.code) {
                        case 0:
                            ((AudioRecorderManager) r.payload).started = false;
                            ((AudioRecorderManager) r.payload).destroyed = false;
                            ((AudioRecorderManager) r.payload).getClass();
                            ((AudioRecorderManager) r.payload).getClass();
                            break;
                        default:
                            Logger.log(2, "dev_tag", "RecordService onRecordError code=" + code + ", msg=" + msg);
                            AppUtils.getInstance().report(new DaoSession2(code, msg), "record");
                            break;
                    }
                }
                break;
            }
        }
    }
}
