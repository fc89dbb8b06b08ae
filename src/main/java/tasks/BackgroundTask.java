package tasks;

import app.ai.model.OssCredentialManager;

/**
 * Work run on a background thread at start-up; kind picks it. Kind 2 refreshes the OSS upload
 * credential and then clears the "refreshing" flag the caller set, so a later start can refresh
 * again.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            default:
                try {
                    OssCredentialManager.fetchCredential();
                } finally {
                    OssCredentialManager.refreshing.set(false);
                }
                return;
        }
    }
}
