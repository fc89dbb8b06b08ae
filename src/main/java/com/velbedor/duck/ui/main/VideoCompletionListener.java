/*
 * Resets the video player's controls when playback finishes. It restores the play icon, fills the
 * seek bar, shows the total duration as the time text and stops the periodic progress updater.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.velbedor.duck.R;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView coverView;
    public final SeekBar seekBar;
    public final TextView timeView;
    public final VideoView videoView;
    public final Handler handler;
    public final Runnable progressUpdater;

    public VideoCompletionListener(ImageView imageView, SeekBar seekBar, TextView textView, VideoView videoView, Handler handler, VideoProgressUpdater videoProgressUpdater) {
        this.coverView = imageView;
        this.seekBar = seekBar;
        this.timeView = textView;
        this.videoView = videoView;
        this.handler = handler;
        this.progressUpdater = videoProgressUpdater;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The cover goes back to the play icon so the next tap can start playback again.
        this.coverView.setImageResource(R.drawable.icon_test_round_play_normal);

        SeekBar seekBar = this.seekBar;
        // Progress is set to the bar's maximum, so the bar reads full at the end.
        seekBar.setProgress(seekBar.getMax());
        // The label shows the text that RttActivity.stopStreaming builds from the video's total
        // duration.
        String timeText = RttActivity.stopStreaming(this.videoView.getDuration());
        this.timeView.setText(timeText);
        // Pending progress updates are removed so a late tick cannot overwrite the finished
        // position and time.
        this.handler.removeCallbacks(this.progressUpdater);
    }
}
