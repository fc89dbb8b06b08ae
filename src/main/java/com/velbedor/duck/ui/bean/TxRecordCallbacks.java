package com.velbedor.duck.ui.bean;

import recognition.RecognitionEvent;

/**
 * Static handlers for {@link RecordTranslateManagerTX.RecordTranslateInterface} events; each of them
 * does nothing.
 */
public abstract class TxRecordCallbacks {
    /**
     * Start notification; does nothing.
     *
     * @param callback owner of the translation pipeline
     * @param id task identifier associated with the session
     */
    public static void notifyStarted(final RecordTranslateManagerTX.RecordTranslateInterface callback, final String id) {
    }

    /**
     * Partial result notification; does nothing.
     *
     * @param callback recipient
     * @param event recognition event
     */
    public static void notifyPartialEvent(
            final RecordTranslateManagerTX.RecordTranslateInterface callback,
            final RecognitionEvent event) {
    }

    /**
     * Finish notification; does nothing.
     *
     * @param callback listener
     * @param id task identifier associated with the session
     */
    public static void notifyFinished(final RecordTranslateManagerTX.RecordTranslateInterface callback, final String id) {
    }

    /**
     * Final result notification; does nothing.
     *
     * @param callback listener
     * @param event recognition event
     */
    public static void notifyResultEvent(
            final RecordTranslateManagerTX.RecordTranslateInterface callback,
            final RecognitionEvent event) {
    }

    /**
     * Error notification; does nothing.
     *
     * @param callback listener
     * @param message error description
     */
    public static void notifyError(final RecordTranslateManagerTX.RecordTranslateInterface callback, final String message) {
    }
}
