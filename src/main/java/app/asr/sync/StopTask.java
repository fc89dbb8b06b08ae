/*
 * Runnable that calls resumeNetworkTasks on its manager when run, and makes that call exactly once
 * per run in every mode.
 */
package app.asr.sync;

/**
 * Calls {@link FileAsrSyncManager#resumeNetworkTasks()}; modes 1 and 2 read
 * {@link ClickListener2#DEFAULT_FLAGS} first.
 */
public final class StopTask implements Runnable {

    /**
     * Fixed at construction; any value other than 0, 1 or 2 takes the default branch, which makes
     * the same call as mode 0.
     */
    public final int mode;
    public final FileAsrSyncManager owner;

    public StopTask(FileAsrSyncManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 :
                owner.resumeNetworkTasks();
                break;
            case 1 :
                int flags = ClickListener2.DEFAULT_FLAGS;
                owner.resumeNetworkTasks();
                break;
            case 2 :
                int i = ClickListener2.DEFAULT_FLAGS;
                owner.resumeNetworkTasks();
                break;
            default :
                owner.resumeNetworkTasks();
                break;
        }
    }
}
