/*
 * Deferred work for the ASR sync code, picked by kind: kind 0 and kind 1 act on a
 * FileAsrSyncManager and an AsrTask key, and any other kind reads from an RttSessionRepository and
 * hands a ResultListener what it read. Kinds 0 and 1 first check that their token is still the one
 * stored for the task's key, under the manager's lock. A newer scheduling overwrites the stored
 * token, so an older runnable finds no match and does nothing.
 */
package app.asr.sync;

import android.text.TextUtils;

import java.util.ArrayList;

public final class QueryTimeoutRunnable implements Runnable {
    /**
     * Picks the branch in run; it also decides what target, token and key must hold, since each
     * branch casts them differently.
     */
    public final int kind;
    public final Object target;
    public final long token;
    public final Object key;

    public QueryTimeoutRunnable(Object target, long token, Object key, int kind) {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.key = key;
    }

    /**
     * Timeout step for kind 1: acts only if the query token still matches and the task has not
     * moved to another phase.
     */
    private final void checkSubmitTimeout() {
        FileAsrSyncManager manager = (FileAsrSyncManager) this.target;
        long token = this.token;
        AsrTask attemptKey = (AsrTask) this.key;
        synchronized (manager) {
            if (Long.valueOf(token).equals(manager.queryTokens.get(attemptKey.key))) {
                // Removing the token first means this timeout acts at most once, and any later
                // runnable with the same token is ignored.
                manager.queryTokens.remove(attemptKey.key);
                AsrTask current = manager.findMatchingTask(attemptKey);
                // If the phase changed since scheduling, the task has moved on and the timeout no
                // longer applies.
                if (current != null && TextUtils.equals(current.phase, attemptKey.phase)) {
                    // A task still in SUBMIT is saved and listeners get code 0; a task in any
                    // other phase goes to markUploadFailed with TIMEOUT.
                    if ("SUBMIT".equals(current.phase)) {
                        kotlinx.coroutines.u5538u4e23u6a5eu5dafu5babu7a5bu7358u7112u5762_2.嬟鐦揬旻膐鍘穣村饣山忍(current, "TIMEOUT", "", "\u63d0\u4ea4\u7ed3\u679c\u5f85\u786e\u8ba4");
                        manager.persistTask(current);
                        manager.notifyListeners(current, 0);
                    } else {
                        manager.markUploadFailed(current, "TIMEOUT");
                    }
                }
            }
        }
    }

    // kind 0: token check after submit, 1: timeout check, otherwise: event replay to a listener
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FileAsrSyncManager manager = (FileAsrSyncManager) this.target;
                long version = this.token;
                AsrTask key = (AsrTask) this.key;
                synchronized (manager) {
                    // Here the token is looked up in submitTokens, not queryTokens, so submit and
                    // query timers do not cancel each other.
                    if (Long.valueOf(version).equals(manager.submitTokens.get(key.key))) {
                        manager.submitTokens.remove(key.key);
                        AsrTask task = manager.findMatchingTask(key);
                        if (task != null) {
                            // A succeeded task has its result downloaded, a task with no taskId is
                            // resumed, and any other task is queried for its status.
                            if (TaskStatus.SUCCESS.name().equals(task.status)) {
                                manager.downloadResult(task);
                            } else if (TextUtils.isEmpty(task.taskId)) {
                                manager.resumeTask(task);
                            } else {
                                manager.queryTask(task);
                            }
                        }
                    }
                }
                return;
            case 1:
                checkSubmitTimeout();
                return;
            default:
                RttSessionRepository repository = (RttSessionRepository) this.target;
                ResultListener listener = (ResultListener) this.key;
                // The token field holds the cutoff here: only events after it are read.
                ArrayList events = repository.readEventsAfter(this.token);
                // The events are handed to the listener through the repository's handler, so
                // delivery runs on that handler's thread.
                repository.handler.post(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(listener, events, 14));
                return;
        }
    }
}
