/*
 * A Runnable that delivers a level and a text to one of three static handlers when run. Each
 * handler is given target, level and text in that order. The branch value picks the handler, and
 * target must be of the type that branch casts to.
 */
package com.velbedor.duck.ui.tts.synth;

public final class ListenerTask implements Runnable {
    public final int branch;
    public final Object target;
    public final int level;
    public final String text;

    /**
     * The parameter order (text, target, level, branch) differs from the field order, so callers
     * must pass branch last.
     */
    public ListenerTask(String text, Object target, int level, int branch) {
        this.branch = branch;
        this.target = target;
        this.level = level;
        this.text = text;
    }

    @Override
    public final void run() {
        int branch = this.branch;
        String text = this.text;
        int level = this.level;
        Object target = this.target;
        // Branch 0 goes to BaseSynthesizer$1 and branch 1 to WebSynthesizer$7. Any other value
        // goes to BaseSynthesizer.dispatchNotifyEnd.
        switch (branch) {
            case 0:
                BaseSynthesizer$1 baseSynthesizerListener = (BaseSynthesizer$1) target;
                BaseSynthesizer$1.dispatchCmdResult(baseSynthesizerListener, level, text);
                break;
            case 1:
                WebSynthesizer$7 webSynthesizerListener = (WebSynthesizer$7) target;
                WebSynthesizer$7.handleCmdResult(webSynthesizerListener, level, text);
                break;
            default:
                BaseSynthesizer baseSynthesizer = (BaseSynthesizer) target;
                BaseSynthesizer.dispatchNotifyEnd(baseSynthesizer, level, text);
                break;
        }
    }
}
