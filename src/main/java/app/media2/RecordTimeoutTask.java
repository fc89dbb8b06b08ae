/*
 * Runs delayed recording actions for RecordActivity. Mode 0 stops on timeout with a message that
 * the recording was kept. Any other mode shows a toast that internal recording failed.
 */
package app.media2;

import android.widget.Toast;

import com.velbedor.duck.ui.tools.RecordActivity;

public final class RecordTimeoutTask implements Runnable {
    public final RecordActivity activity;
    public final int mode;

    public RecordTimeoutTask(RecordActivity recordActivity, int i) {
        this.mode = i;
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RecordActivity recordActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = RecordActivity.initialIndex;
                // The false flag is passed to stopWithMessage with the timeout message; its effect
                // lies in that method.
                recordActivity.stopWithMessage("录音停止超时，已保留录音，请重试", false);
                return;
            default:
                int i3 = RecordActivity.initialIndex;
                Toast.makeText(recordActivity, "手机内录失败", 0).show();
                return;
        }
    }
}
