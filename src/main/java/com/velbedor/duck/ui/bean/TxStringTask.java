package com.velbedor.duck.ui.bean;

/** Runnable that hands a string to a {@link RecordTranslateManagerTX} handler. */
public final class TxStringTask implements Runnable {
    /**
     * Carries the manager, the text and a kind selector; the text is passed on unchanged and may
     * be null.
     */
    public final int taskKind;
    public final RecordTranslateManagerTX manager;
    public final String text;

    /**
     * Creates a deferred string callback.
     *
     * @param manager 所属的 ASR 管理器
     * @param text 待回调的文本
     * @param taskKind 通知类型
     */
    public TxStringTask(final RecordTranslateManagerTX manager, final String text, final int taskKind) {
        this.taskKind = taskKind;
        this.manager = manager;
        this.text = text;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        int value = this.taskKind;
        String payload = this.text;
        RecordTranslateManagerTX owner = this.manager;
        // Kind 0 goes to start text and 1 to end text; any other value, including a negative one,
        // is handled as an error.
        switch (value) {
            case 0:
                RecordTranslateManagerTX.dispatchStartText(owner, payload);
                return;
            case 1:
                RecordTranslateManagerTX.dispatchEndText(owner, payload);
                return;
            default:
                RecordTranslateManagerTX.dispatchErrorText(owner, payload);
        }
    }
}
