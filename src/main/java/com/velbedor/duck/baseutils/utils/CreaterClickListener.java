package com.velbedor.duck.baseutils.utils;

import com.velbedor.duck.ui.bean.RecordTranslateManagerTX;

import app.callback.TaskEventListener;

/**
 * Hands the Tencent recognizer's results to the session listener: a finished sentence to
 * onStart2, a partial one to onCancel, a failure to onPause2 (as the Aliyun path does).
 */
public final class CreaterClickListener implements RecordTranslateManagerTX.RecordTranslateInterface {
    public final TaskEventListener listener;

    public CreaterClickListener(TaskEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showMsg(String msg) {
        if (listener != null) listener.onStart2(msg);
    }

    @Override
    public void showPartialMsg(String msg) {
        if (listener != null) listener.onCancel(msg);
    }

    @Override
    public void onFailure(String msg) {
        if (listener != null) listener.onPause2(msg);
    }

    @Override
    public void onStartRecord(recognition.RecognitionEvent event) {
    }

    @Override
    public void onStopRecord(recognition.RecognitionEvent event) {
    }
}
