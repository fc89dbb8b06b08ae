package com.velbedor.duck.ui.bean;

/**
 * Static handlers that forward {@link RecordTranslateManagerWS.RecordTranslateInterface} events to
 * the listener's shorter overloads.
 */
public abstract class WsRecordCallbacks {
    /**
     * Forwards a pair of recognized text fragments as a partial result.
     *
     * @param callback destination listener
     * @param partial recognized source text
     * @param translation translated text
     * @param offsetOne first timestamp, not used
     * @param offsetTwo second timestamp, not used
     */
    public static void dispatchPartialResult(final RecordTranslateManagerWS.RecordTranslateInterface callback, final String partial, final String translation, final long offsetOne, final long offsetTwo) {
        // Both timestamps are dropped, so the listener gets only the two strings.
        callback.onPartialResult(partial, translation);
    }

    /**
     * Delivers final translation output to the listener.
     *
     * @param callback destination listener
     * @param source transcribed source text
     * @param translation translated text
     * @param offsetOne first timestamp, not used
     * @param offsetTwo second timestamp, not used
     */
    public static void dispatchResult(final RecordTranslateManagerWS.RecordTranslateInterface callback, final String source, final String translation, final long offsetOne, final long offsetTwo) {
        // As with the partial overload, the offsets never reach the listener.
        callback.onResult(source, translation);
    }

    /**
     * Passes the first string to the listener as a final result; the second one is not used.
     *
     * @param callback destination listener
     * @param expected text passed on
     * @param provided not used
     */
    public static void dispatchResultText(final RecordTranslateManagerWS.RecordTranslateInterface callback, final String expected, final String provided) {
        // Only the first string is delivered, so anything passed as the second is lost.
        callback.onResult(expected);
    }

    /**
     * Passes the first string to the listener as a partial result; the second one is not used.
     *
     * @param callback destination listener
     * @param expected text passed on
     * @param provided not used
     */
    public static void dispatchPartialText(final RecordTranslateManagerWS.RecordTranslateInterface callback, final String expected, final String provided) {
        // The second string is dropped here as well, so the listener sees just one text.
        callback.onPartialResult(expected);
    }
}
