/*
 * Waits for a recording's stop thread in two hops: a type 0 instance blocks on a background
 * thread, then posts a type 1 copy of itself to the UI thread, which decides the outcome from the
 * activity's waitingForStop and stopThread fields.
 */
package app.media2;

import com.velbedor.duck.ui.tools.RecordActivity;

/*
 * 录音停止等待任务。
 * 类型 0 在后台最多等待停止线程 5 秒，然后切回主线程；
 * 其他类型在主线程检查停止线程是否已结束：仍在运行则提示超时，已结束则继续后续流程。
 */
public final class RecordStopTask implements Runnable {
    public final int type;
    public final RecordActivity activity;
    public final Thread thread;

    public RecordStopTask(RecordActivity activity, Thread thread, int type) {
        this.type = type;
        this.activity = activity;
        this.thread = thread;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    thread.join(5000L);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and still moves on to the UI check, which treats
                    // a thread that is still alive as a timeout.
                    Thread.currentThread().interrupt();
                }
                activity.runOnUiThread(new RecordStopTask(activity, thread, 1));
                break;
            default:
                if (activity.waitingForStop && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (thread.isAlive()) {
                        activity.showRecordStopFailed("录音停止超时，已保留录音，请重试", false);
                    } else {
                        // Clears the field only if it still refers to this thread, so a newer stop
                        // thread stored in the meantime is kept.
                        if (activity.stopThread == thread) {
                            activity.stopThread = null;
                        }
                        activity.onRecordStopFinished();
                    }
                }
                break;
        }
    }
}
