package com.velbedor.duck.ui.bean;

/** Callback container for delivering ASR error/partial/result events back to owners. */
public final class ErrorDispatchTask implements Runnable {
    /**
     * Both target and event are typed Object, so taskKind alone decides how they are cast.
     */
    public final int taskKind;
    public final Object target;
    public final Object event;

    /**
     * Creates a deferred dispatch task.
     *
     * @param target receiving object (the WebSocket manager or the Tencent listener)
     * @param event payload forwarded to the receiver
     * @param taskKind category of the notification
     */
    public ErrorDispatchTask(final Object target, final Object event, final int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.event = event;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        int kind = this.taskKind;
        Object payload = this.event;
        Object owner = this.target;
        // Kinds 0 and 1 require owner and payload to be the listener type and a RecognitionEvent.
        // Any other kind requires the WebSocket manager and the exception type. A kind that does
        // not match its objects fails with ClassCastException.
        switch (kind) {
            case 0:
                RecordTranslateManagerTX$2.handlePartialEvent(
                        (RecordTranslateManagerTX$2) owner,
                        (SpeechRecognition.RecognitionEvent) payload);
                return;
            case 1:
                RecordTranslateManagerTX$2.handleResultEvent(
                        (RecordTranslateManagerTX$2) owner,
                        (SpeechRecognition.RecognitionEvent) payload);
                return;
            default:
                RecordTranslateManagerWS.handleException(
                        (RecordTranslateManagerWS) owner,
                        (com.tencent.aai.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2) payload);
        }
    }
}
