package com.velbedor.duck.baseutils.utils;

import com.velbedor.duck.ui.bean.RecordTranslateManagerWS;

import app.callback.TaskEventListener;

/**
 * Hands the WebSocket recognizer's results to the session listener: finished text to onStart2
 * (with speaker: onFinish, with times: onUpdate), partial text to onCancel (with speaker:
 * onRename, with times: onProgress), the rights warning to onResultReady, failures to onPause2.
 */
public final class DelayedScrollRunnable implements RecordTranslateManagerWS.RecordTranslateInterface {
    public final TaskEventListener listener;

    public DelayedScrollRunnable(TaskEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String content, String speakerId) {
        if (listener != null) listener.onFinish(content, speakerId);
    }

    @Override
    public void onResult(String words) {
        if (listener != null) listener.onStart2(words);
    }

    @Override
    public void onPartialResult(String words, String speakerId) {
        if (listener != null) listener.onRename(words, speakerId);
    }

    @Override
    public void onPartialResult(String words) {
        if (listener != null) listener.onCancel(words);
    }

    @Override
    public void onResultWithTime(String content, String speakerId, long startTime, long endTime) {
        if (listener != null) listener.onUpdate(content, speakerId, startTime, endTime);
    }

    @Override
    public void onPartialResultWithTime(String content, String speakerId, long startTime, long endTime) {
        if (listener != null) listener.onProgress(content, speakerId, startTime, endTime);
    }

    @Override
    public void onRightsWarning(int remainingSeconds, String message, boolean terminalWarning, String sourceFilter) {
        if (listener != null) listener.onResultReady(remainingSeconds, message, terminalWarning, sourceFilter);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String msg) {
        if (listener != null) listener.onPause2(msg);
    }
}
