/*
 * Plays one of two roles, chosen by the constructor that built it. Built for an RttActivity with a
 * path string and a label, it handles upload results. On success it caches the file locally,
 * records the segment, deletes by URL and shows a toast; on error it logs and shows a toast. Built
 * for a TextToSpeechActivity, path and label hold two tasks, and cmdResult posts them with the
 * result code to the activity's UI handler. The casts tie each role's methods to its constructor,
 * so a method from the other role throws ClassCastException.
 */
package com.velbedor.duck.ui.main;

import java.io.File;

import app.asr.sync.AiTaskHelper;
import app.callback2.CommandListener;
import app.file.AppContext;
import logging.Logger;

/**
 * Callback for RTT file upload results; also posts TTS command results to the UI handler
 */
public final class RttUploadCallback implements ChargeCallback, CommandListener {
    public final BaseActivity activity;
    public final File file;
    /**
     * Holds either a local path string in the upload role or a task in the TTS role, which is why
     * it is typed Object.
     */
    public final Object path;
    public final Object label;

    public RttUploadCallback(TextToSpeechActivity activity, File file, SpeechGenerateTask task, SaveAudioTask fileName) {
        this.activity = activity;
        this.file = file;
        this.path = task;
        this.label = fileName;
    }

    public RttUploadCallback(RttActivity activity, String path, String label, File file) {
        this.activity = activity;
        this.path = path;
        this.label = label;
        this.file = file;
    }

    @Override
    public void onSuccess(String url) {
        // The dialog is dismissed first, so it closes even if a later step throws.
        activity.dismissDialog();
        Logger.log(2, "RttQuotaDebug", "uploadFile: upload success, url=" + url);
        RttActivity.cacheFileToLocal((RttActivity) activity, (String) path, url);
        RttActivity rttActivity = (RttActivity) activity;
        String str = (String) label;
        // The segment size is the local file's byte length, read when the callback runs, together
        // with the URL returned by the upload.
        rttActivity.recordSegment(file.length(), url, str);
        RttActivity.deleteFile((RttActivity) activity, url);
        AppContext.ConvertUtils.showToast((RttActivity) activity, "文件上传成功");
    }

    @Override
    public void onError(String errorMsg) {
        activity.dismissDialog();
        Logger.log(5, "RttQuotaDebug", "uploadFile: upload failed, info=" + errorMsg + ", path=" + (String) path);
        AppContext.ConvertUtils.showToast((RttActivity) activity, "文件上传失败: " + errorMsg);
    }

    @Override
    public void cmdProgress(int taskId) {
        // No-op
    }

    @Override
    public void cmdResult(int code, String responseData) {
        ((TextToSpeechActivity) activity).uiHandler.post(new ResultDispatchRunnable(code, file, (Runnable) path, (Runnable) label));
    }
}
