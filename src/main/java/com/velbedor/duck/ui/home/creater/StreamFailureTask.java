/*
 * Runnable that delivers a StreamFailureInfo to a listener. Kind 0 calls onInterrupted with the
 * full info. Any other kind goes through StreamChatCallbacks.notifyFailed, which hands only the
 * user message to onFailed.
 */
package com.velbedor.duck.ui.home.creater;

/** Runs a stream failure callback selected by kind. */
public final class StreamFailureTask implements Runnable {
    public final OnStreamChatListener target;
    public final StreamFailureInfo info;
    public final int kind; // 0 = interrupted, otherwise failed

    public StreamFailureTask(OnStreamChatListener target, StreamFailureInfo info, int kind) {
        this.target = target;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            target.onInterrupted(info);
        } else {
            StreamChatCallbacks.notifyFailed(target, info);
        }
    }
}
