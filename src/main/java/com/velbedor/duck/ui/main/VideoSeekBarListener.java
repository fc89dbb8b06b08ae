/*
 * Keeps a VideoView, its seek bar and a time label in step. While the user drags, the label
 * follows the thumb and the periodic progressUpdater is stopped so it cannot move the thumb. On
 * release the video seeks to the chosen position, and the updater restarts only if the video is
 * playing.
 */
package com.velbedor.duck.ui.main;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView timeLabel;
    public final Handler handler;
    public final Runnable progressUpdater;
    public final VideoView videoView;

    public VideoSeekBarListener(TextView textView, Handler handler, VideoProgressUpdater videoProgressUpdater, VideoView videoView) {
        this.timeLabel = textView;
        this.handler = handler;
        this.progressUpdater = videoProgressUpdater;
        this.videoView = videoView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-driven changes update the label; changes set by the updater are ignored.
        if (z) {
            this.timeLabel.setText(RttActivity.formatProgress(i));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        VideoView videoView = this.videoView;
        // The bar's progress goes straight to seekTo, which takes milliseconds, so the bar must be
        // scaled in milliseconds.
        videoView.seekTo(progress);
        if (videoView.isPlaying()) {
            this.handler.post(this.progressUpdater);
        }
        // The finished drag is reported to the tracking helper with an empty label.
        GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
    }
}
