/*
 * A Runnable that carries a failure notice, as text plus message, and hands it to one of two
 * static dispatch methods when run. The branch value picks which one, and target must be of the
 * matching type, or the cast in run throws ClassCastException.
 */
package com.velbedor.duck.ui.tts.synth;

public final class CallbackTask implements Runnable {
    public final int branch;
    public final Object target;
    public final String text;
    public final String message;

    public CallbackTask(int branch, Object target, String text, String message) {
        this.branch = branch;
        this.target = target;
        this.text = text;
        this.message = message;
    }

    @Override
    public final void run() {
        int branch = this.branch;
        String message = this.message;
        String text = this.text;
        Object target = this.target;
        // Branch 0 treats target as a TtsWebRequest.Callback. Every other value, including
        // negative ones, treats it as a BaseSynthesizer.
        switch (branch) {
            case 0:
                TtsWebRequest.Callback callback = (TtsWebRequest.Callback) target;
                TtsWebRequest.dispatchNotifyFailed(callback, text, message);
                break;
            default:
                BaseSynthesizer baseSynthesizer = (BaseSynthesizer) target;
                BaseSynthesizer.dispatchNotifyFailed(baseSynthesizer, text, message);
                break;
        }
    }
}
