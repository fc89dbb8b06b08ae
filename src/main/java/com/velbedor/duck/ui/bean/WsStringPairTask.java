package com.velbedor.duck.ui.bean;

/** Runnable that hands two strings to a {@link RecordTranslateManagerWS} handler. */
public final class WsStringPairTask implements Runnable {
    public final int taskKind;
    public final RecordTranslateManagerWS manager;
    public final String firstText;
    public final String secondText;

    /**
     * Creates a deferred notification task.
     *
     * @param taskKind category of notification to trigger
     * @param manager owning translate record manager
     * @param firstText first payload element
     * @param secondText second payload element
     */
    public WsStringPairTask(
            final int taskKind,
            final RecordTranslateManagerWS manager,
            final String firstText,
            final String secondText) {
        this.taskKind = taskKind;
        this.manager = manager;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // Fields are copied into locals, and the handler then receives the owner and both texts as
        // arguments.
        int kind = this.taskKind;
        RecordTranslateManagerWS owner = this.manager;
        String text2 = this.secondText;
        String text1 = this.firstText;
        // Any nonzero kind is handled as a partial pair; only 0 gives a final result pair. Both
        // texts are passed on in their original order.
        if (kind != 0) {
            RecordTranslateManagerWS.dispatchPartialPair(owner, text1, text2);
        } else {
            RecordTranslateManagerWS.dispatchResultPair(owner, text1, text2);
        }
    }
}
