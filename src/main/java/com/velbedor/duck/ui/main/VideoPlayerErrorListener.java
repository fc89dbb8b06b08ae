/*
 * On a MediaPlayer error, returns the Video2Text player to its stopped state. It stops the timer,
 * zeroes the position and progress, shows the play icon and thumbnail, hides the video view, then
 * shows an error toast.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Listener for video player error events; resets the playback UI
 */
public final class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final Video2TextActivity activity;

    public VideoPlayerErrorListener(Video2TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.timerHandler.stop();
        activity.playing = false;
        activity.playbackPositionMs = 0;
        activity.playPauseIcon.setImageResource(com.velbedor.duck.R.drawable.video_completion_listener2_drawable);
        activity.thumbnailView.setVisibility(View.VISIBLE);
        activity.playPauseIcon.setVisibility(View.VISIBLE);
        activity.videoView.setVisibility(View.GONE);
        activity.updateProgress(0, 0);
        activity.showErrorToast("视频播放出错，请重试！");
        // Returning true tells MediaPlayer the error was handled, so its OnCompletionListener is
        // not called as well.
        return true;
    }
}
