/*
 * Nine static notify methods, one per listener event: error code, state, progress, data ready,
 * start, message, range, finish and percent. Each takes the listener as its first argument, and
 * every body is empty, so a call returns at once and neither the listener nor any argument is
 * read.
 */
package com.velbedor.duck.ui.tts.synth;

/** Default no-op handlers for SynthesizerManageListener callbacks. */
public abstract class ListenerNotifier {
    /**
     * The listener is never dereferenced, so passing null here, or to any sibling method, raises
     * no exception.
     */
    public static void notifyErrorCode(BaseSynthesizer.SynthesizerManageListener listener, int code, String text) {
    }

    public static void notifyStateChanged(BaseSynthesizer.SynthesizerManageListener listener, int state) {
    }

    public static void notifyProgressChanged(BaseSynthesizer.SynthesizerManageListener listener, int progress) {
    }

    public static void notifyDataReady(BaseSynthesizer.SynthesizerManageListener listener, TtsData data, int index) {
    }

    public static void notifyStarted(BaseSynthesizer.SynthesizerManageListener listener) {
    }

    public static void notifyMessage(BaseSynthesizer.SynthesizerManageListener listener, String text) {
    }

    /**
     * The start and len values are accepted without any range check, since nothing uses them.
     */
    public static void notifyRangeChanged(BaseSynthesizer.SynthesizerManageListener listener, int start, int len) {
    }

    public static void notifyFinished(BaseSynthesizer.SynthesizerManageListener listener) {
    }

    public static void notifyPercent(BaseSynthesizer.SynthesizerManageListener listener, int percent) {
    }
}
