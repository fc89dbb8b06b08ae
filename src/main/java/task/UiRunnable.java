package task;

import android.text.TextUtils;

import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;

/**
 * Main-thread step of a callback. Kind 5: the AI brief stream closed; the text received so far is
 * saved as the brief, or the retry panel shows when nothing came.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final callback2.StringUtils callback;

    public UiRunnable(int kind, callback2.StringUtils callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                RttAiBriefDetailActivity activity = (RttAiBriefDetailActivity) callback.target;
                if (activity.isFinishing() || activity.cancelled) return;
                String text = activity.streamBuffer.toString();
                if (TextUtils.isEmpty(text)) {
                    activity.loading = false;
                    activity.showRetry(activity.getString(com.velbedor.duck.R.string.dispatch_task_string));
                } else {
                    activity.saveResult(text);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
