/*
 * Resets the video-to-text screen when playback ends. It returns the player UI to its start state:
 * the timer is stopped, the position is reset, the thumbnail and play icon are shown, and the
 * video view is hidden.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;

public final class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final Video2TextActivity activity;

    public VideoCompletionListener2(Video2TextActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Video2TextActivity activity2 = this.activity;
        activity2.timerHandler.stop();
        activity2.playing = false;
        activity2.playbackPositionMs = 0;
        activity2.playPauseIcon.setImageResource(com.velbedor.duck.R.drawable.video_completion_listener2_drawable);
        // 0 is View.VISIBLE and 8 is View.GONE, so the thumbnail and play icon replace the video
        // surface.
        activity2.thumbnailView.setVisibility(0);
        activity2.playPauseIcon.setVisibility(0);
        activity2.videoView.setVisibility(8);
        activity2.videoView.seekTo(0);
        // Progress is redrawn at 0 against the known total duration so the bar matches the rewound
        // position.
        activity2.updateProgress(0, activity2.videoDurationMs);
    }
}
