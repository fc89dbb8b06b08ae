/*
 * Runs one of two recording steps on RttActivity, chosen by mode. Mode 0 checks that raw.wav
 * exists in the external temp folder, then either reports an error or starts recording to file.
 * Any other mode sets isSaving2 and creates an FfmpegTask with path and that raw.wav path, and its
 * result goes to a DialogClickListener.
 */
package com.velbedor.duck.ui.main;

import app.callback2.CommandListener;
import app.callback2.FfmpegTask;

import java.io.File;

public final class RecordingCheckRunnable implements Runnable {
    public final String path;
    public final int mode;
    public final ActivityTaskRunnable owner;

    public RecordingCheckRunnable(ActivityTaskRunnable owner, String path, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // If raw.wav is missing, the step dismisses the dialog, shows a toast, reports a
                // start error and ends.
                if (!new File(app.session.StoragePaths.getExternalTmpDir() + "raw.wav").exists()) {
                    ((RttActivity) this.owner.target).dismissDialog();
                    RttActivity activity = (RttActivity) this.owner.target;
                    activity.getClass();
                    app.file.ConvertUtils.showToast(activity, "录音文件生成失败，请重新录制后再试");
                    activity.handleStartError("录音文件生成失败，自动保存失败");
                    return;
                }
                RttActivity.startRecordingToFile((RttActivity) this.owner.target);
                return;
            default:
                ((RttActivity) this.owner.target).isSaving2 = true;
                new FfmpegTask(this.path, app.session.StoragePaths.getExternalTmpDir() + "raw.wav", (CommandListener) new DialogClickListener(9, this));
                return;
        }
    }
}
