package app.login;

import android.text.TextUtils;

import app.asr.sync.AsrTask;
import app.asr.sync.AudioData;
import app.audio.callback.AudioCommandResultHandler;

/**
 * What recovery does with a stored task that has already finished.
 */
public final class TaskRepositoryHolder {

    private TaskRepositoryHolder() {
    }

    /**
     * The result's target is RESULT_ONCE while the final result of the task's current attempt has
     * not been delivered (never delivered, or delivered for an earlier attempt), so it is delivered
     * once; otherwise the task is only shown. busy is set for a delivery recorded after startedAt,
     * which this run has already made, so the caller only keeps the record up to date.
     */
    public static AudioCommandResultHandler evaluate(long startedAt, AsrTask task) {
        boolean delivered = task.resultNotifiedAt > 0
                && TextUtils.equals(task.resultNotifiedAttemptId, task.attemptId);
        if (!delivered) {
            return new AudioCommandResultHandler(11, AudioData.RESULT_ONCE, false);
        }
        return new AudioCommandResultHandler(11, null, task.resultNotifiedAt >= startedAt);
    }
}
