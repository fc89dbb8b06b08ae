/*
 * Cleans up when the video dialog is dismissed. It cancels progress updates, stops playback that
 * is still running and clears the activity's dialog and video references. It clears them only if
 * this dialog is still the one the activity holds.
 */
package com.velbedor.duck.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.VideoView;

public final class VideoDismissListener implements DialogInterface.OnDismissListener {
    public final RttActivity activity;
    public final Handler handler;
    public final Runnable hideRunnable;
    public final VideoView videoView;
    public final Dialog dialog;

    public VideoDismissListener(RttActivity activity, Handler handler, VideoProgressUpdater videoProgressUpdater, VideoView videoView, Dialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.hideRunnable = videoProgressUpdater;
        this.videoView = videoView;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Callbacks are removed first, so no update touches the video view after it is stopped.
        this.handler.removeCallbacks(this.hideRunnable);
        VideoView videoView = this.videoView;
        // stopPlayback is called only while playing, so a video that already finished or never
        // started is left alone.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        RttActivity activity = this.activity;
        // The identity check keeps a newer dialog's references when an older dialog is dismissed.
        if (activity.errorDialog == this.dialog) {
            activity.errorDialog = null;
            activity.videoView = null;
        }
    }
}
