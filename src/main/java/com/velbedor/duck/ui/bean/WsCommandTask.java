/*
 * A Runnable that, when run, calls one parameterless static RecordTranslateManagerWS handler
 * chosen by taskKind and passes it the stored manager. Both fields are final and set in the
 * constructor, so the handler is fixed before the task is queued or run.
 */
package com.velbedor.duck.ui.bean;

/** Runnable that calls one of the parameterless {@link RecordTranslateManagerWS} handlers. */
public final class WsCommandTask implements Runnable {
    /**
     * Values 0 to 9 each select one named handler; every other value, including negatives, selects
     * notifyReleased.
     */
    public final int taskKind;
    public final RecordTranslateManagerWS manager;

    /**
     * Creates a deferred command notification.
     *
     * @param manager owning manager
     * @param taskKind selects the handler to call
     */
    public WsCommandTask(final RecordTranslateManagerWS manager, final int taskKind) {
        this.taskKind = taskKind;
        this.manager = manager;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        int kind = this.taskKind;
        RecordTranslateManagerWS owner = this.manager;
        // Each case returns right after its call, so one run calls exactly one handler; for
        // example, taskKind 3 calls only notifyRecordStopped.
        switch (kind) {
            case 0:
                RecordTranslateManagerWS.notifyConnected(owner);
                return;
            case 1:
                RecordTranslateManagerWS.notifyDisconnected(owner);
                return;
            case 2:
                RecordTranslateManagerWS.notifyRecordStarted(owner);
                return;
            case 3:
                RecordTranslateManagerWS.notifyRecordStopped(owner);
                return;
            case 4:
                RecordTranslateManagerWS.notifyPaused(owner);
                return;
            case 5:
                RecordTranslateManagerWS.notifyResumed(owner);
                return;
            case 6:
                RecordTranslateManagerWS.notifyCancelled(owner);
                return;
            case 7:
                RecordTranslateManagerWS.notifyTimeout(owner);
                return;
            case 8:
                RecordTranslateManagerWS.notifyReconnecting(owner);
                return;
            case 9:
                RecordTranslateManagerWS.notifyFinished(owner);
                return;
            // Catches every unlisted kind, such as 10, -1 or 42.
            default:
                RecordTranslateManagerWS.notifyReleased(owner);
        }
    }
}
