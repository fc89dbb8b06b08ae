/*
 * Static helpers that take an OnStreamChatListener. notifyParseFailed, notifyEnd and notifyDone
 * have empty bodies, so only notifyFailed reaches the listener.
 */
package com.velbedor.duck.ui.home.creater;

import com.velbedor.duck.ui.bean.StreamInfo2;

/** Static callback helpers for OnStreamChatListener; most of them do nothing. */
public abstract class StreamChatCallbacks {

    static public void notifyParseFailed(OnStreamChatListener listener) {
    }

    static public void notifyEnd(OnStreamChatListener listener, StreamInfo2 info) {
    }

    static public void notifyDone(OnStreamChatListener listener, StreamInfo2 info, boolean transportCompleted) {
    }

    static public void notifyFailed(OnStreamChatListener listener, StreamFailureInfo failure) {
        // A null failure is reported as an empty message. A null listener throws
        // NullPointerException here.
        listener.onFailed(failure == null ? "" : failure.userMessage);
    }
}
