package com.velbedor.duck.ui.bean;

/** Runnable that runs a deferred action on a {@link RecordTranslateManagerTX} or its listener. */
public final class TxDispatchTask implements Runnable {
    public final int taskKind;
    public final Object payload;

    /**
     * Creates a deferred dispatch task.
     *
     * @param taskKind category of deferred action
     * @param payload the manager or its listener, depending on the kind
     */
    public TxDispatchTask(final int taskKind, final Object payload) {
        this.taskKind = taskKind;
        this.payload = payload;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        int kind = this.taskKind;
        Object target = this.payload;
        // 0 starts recognition and 1 stops it; every other kind casts payload to the listener
        // type. The payload's type therefore has to match the kind, or the cast throws
        // ClassCastException.
        if (kind != 0) {
            if (kind != 1) {
                RecordTranslateManagerTX$2.handleFinished((RecordTranslateManagerTX$2) target);
            } else {
                RecordTranslateManagerTX.stopRecognition((RecordTranslateManagerTX) target);
            }
        } else {
            RecordTranslateManagerTX.startRecognition(
                    (RecordTranslateManagerTX) target);
        }
    }
}
