package com.velbedor.duck.ui.home.creater;

import app.callback.ResultCallback;

/**
 * Hands the AIGC text result to its callback on the thread that runs it: kind 0 reports the
 * failure message, kind 1 the parsed text.
 */
public final class AigcTextRunnable implements Runnable {
    public final ResultCallback callback;
    public final String text;
    public final int kind;

    public AigcTextRunnable(ResultCallback callback, String text, int kind) {
        this.callback = callback;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AigcTextExecutor$1.notifyFailed(callback, text);
        } else {
            AigcTextExecutor$1.notifySuccess(callback, text);
        }
    }
}
