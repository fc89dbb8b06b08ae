/*
 * A command listener that ignores progress. On each result it posts a task, built from itself and
 * the result code, to the TextToSpeechActivity's UI handler, so the result is handled on that
 * handler's thread.
 */
package com.velbedor.duck.ui.main;

import app.callback2.CommandListener;

/**
 * Command listener for TextToSpeechActivity; posts results to the UI handler
 */
public final class TtsCommandListener implements CommandListener {
    public final int mode;
    public final TextToSpeechActivity activity;

    public TtsCommandListener(TextToSpeechActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void cmdProgress(int taskId) {
        // No-op
    }

    @Override
    public void cmdResult(int code, String responseData) {
        // Mode only changes the last constructor argument: 4 for mode 0 and 6 for any other mode;
        // responseData is not passed on.
        switch (mode) {
            case 0:
                activity.uiHandler.post(new androidx.core.content.res.u5a61u9509u7aa6(this, code, 4));
                break;
            default:
                activity.uiHandler.post(new androidx.core.content.res.u5a61u9509u7aa6(this, code, 6));
                break;
        }
    }

}
