package com.velbedor.duck.ui.adapter;

import com.velbedor.duck.ui.tools.RecordActivity;

import app.ui.common.BillsAdapter;

/**
 * Brings the result of a finished ffmpeg command back to the UI thread. Kind 8: the recording
 * screen's conversion into its output file; code 0 means the file was written.
 */
public final class ConfirmCallbackTask implements Runnable {
    public final Object owner;
    public final int result;
    public final String path;
    public final int kind;

    public ConfirmCallbackTask(Object owner, int result, String path, int kind) {
        this.owner = owner;
        this.result = result;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecordActivity activity = (RecordActivity) ((BillsAdapter) owner).host;
        // A result that arrives after the screen started closing is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (result == 0) {
            activity.onRecordSaved(path);
        } else {
            activity.showSaveFailed("录音文件生成失败，请重试");
        }
    }
}
