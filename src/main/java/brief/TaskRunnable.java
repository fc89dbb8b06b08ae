package brief;

import android.text.TextUtils;

import com.velbedor.duck.ui.home.RttAiBriefDetailActivity;

import app.chat.ChatPayload;

/**
 * Main-thread step of the AI brief stream. Kind 6: a chunk arrived; its text is added to the
 * brief shown, or its error ends the stream with the retry panel.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final RttAiBriefDetailActivity activity;
    public final ChatPayload payload;
    public final Object source;

    public TaskRunnable(int kind, RttAiBriefDetailActivity activity, ChatPayload payload, Object source) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                if (activity.isFinishing() || activity.cancelled) return;
                if (!TextUtils.isEmpty(payload.errorMsg)) {
                    activity.loading = false;
                    activity.showRetry(payload.errorMsg);
                    return;
                }
                if (!TextUtils.isEmpty(payload.screenSize)) {
                    activity.streamBuffer.append(payload.screenSize);
                    activity.showResult(activity.streamBuffer.toString());
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
