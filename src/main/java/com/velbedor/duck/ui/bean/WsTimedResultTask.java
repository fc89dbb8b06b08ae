package com.velbedor.duck.ui.bean;

/** Runnable wrapper that replays timed recognition results on the record manager. */
public final class WsTimedResultTask implements Runnable {
    /**
     * Keeps both texts and both timestamps, so they can be replayed unchanged when run.
     */
    public final int taskKind;
    public final RecordTranslateManagerWS manager;
    public final String firstText;
    public final String secondText;
    public final long firstTime;
    public final long secondTime;

    /**
     * Creates a deferred timing-aware result notification.
     *
     * @param manager owning manager
     * @param firstText first payload element
     * @param secondText second payload element
     * @param firstTime first timestamp
     * @param secondTime second timestamp
     * @param taskKind notification type
     */
    public WsTimedResultTask(
            final RecordTranslateManagerWS manager,
            final String firstText,
            final String secondText,
            final long firstTime,
            final long secondTime,
            final int taskKind) {
        this.taskKind = taskKind;
        this.manager = manager;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // Kind 0 is a final timed result. Every other value is a partial result, so an unexpected
        // kind is never rejected.
        switch (this.taskKind) {
            case 0:
                RecordTranslateManagerWS.dispatchTimedResult(
                        this.manager,
                        this.firstText,
                        this.secondText,
                        this.firstTime,
                        this.secondTime);
                return;
            default:
                RecordTranslateManagerWS.dispatchTimedPartialResult(
                        this.manager,
                        this.firstText,
                        this.secondText,
                        this.firstTime,
                        this.secondTime);
        }
    }
}
