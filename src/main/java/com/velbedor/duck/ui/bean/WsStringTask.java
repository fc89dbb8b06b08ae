package com.velbedor.duck.ui.bean;

/** Runnable carrying a single-string payload for the WebSocket record manager. */
public final class WsStringTask implements Runnable {
    public final int taskKind;
    public final RecordTranslateManagerWS manager;
    public final String text;

    /**
     * Creates a deferred string task.
     *
     * @param taskKind deferred notification type
     * @param manager owning translator manager
     * @param text text payload
     */
    public WsStringTask(final int taskKind, final RecordTranslateManagerWS manager, final String text) {
        this.taskKind = taskKind;
        this.manager = manager;
        this.text = text;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // The text is passed on unchanged and may be null.
        String payload = this.text;
        RecordTranslateManagerWS owner = this.manager;
        // 0 goes to start text and 1 to end text; every other value, including a negative one, is
        // handled as an error text.
        switch (this.taskKind) {
            case 0:
                RecordTranslateManagerWS.dispatchStartText(owner, payload);
                break;
            case 1:
                RecordTranslateManagerWS.dispatchEndText(owner, payload);
                break;
            default:
                RecordTranslateManagerWS.dispatchErrorText(owner, payload);
                break;
        }
    }
}
