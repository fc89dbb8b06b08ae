/*
 * Shows a toast when the tutorial video fails, then dismisses its dialog.
 */
package com.velbedor.duck.ui.main;

import android.app.Dialog;
import android.media.MediaPlayer;

import app.file.ConvertUtils;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final RttActivity activity;
    public final Dialog dialog;

    public VideoErrorListener(RttActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ConvertUtils.showToast(activity, "教程视频播放失败");
        dialog.dismiss();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
