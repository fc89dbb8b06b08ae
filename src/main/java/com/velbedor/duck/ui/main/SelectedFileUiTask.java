package com.velbedor.duck.ui.main;

/**
 * UI step after the real-time screen was handed audio files (ActivityTaskRunnable kind 1): shows
 * the progress dialog and runs the file check off the UI thread. Mode 0 is one file, already
 * copied to the temp raw.wav; mode 1 is several files joined with "|", converted into raw.wav.
 */
public final class SelectedFileUiTask implements Runnable {
    public final ActivityTaskRunnable owner;
    public final String path;
    public final int mode;

    public SelectedFileUiTask(ActivityTaskRunnable owner, String path, int mode) {
        this.owner = owner;
        this.path = path;
        this.mode = mode;
    }

    @Override
    public void run() {
        RttActivity activity = (RttActivity) owner.target;
        activity.showDialog("文件处理中...");
        new Thread(new RecordingCheckRunnable(owner, path, mode)).start();
    }
}
