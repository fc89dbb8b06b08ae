/*
 * Finishes video setup once the media player is prepared. It turns looping off, sizes the seek bar
 * to the clip length, shows the formatted length, starts playback, swaps the cover image and
 * queues the progress updater on the handler. When showTutorial is set, it also records TRUE under
 * the key rtt_jiaocheng_tutorial_shown through PermissionChecker.put.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.velbedor.duck.R;

public final class RttVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final RttActivity activity;
    public final ImageView coverImage;
    public final Handler handler;
    public final SeekBar progressBar;
    public final boolean showTutorial;
    public final Runnable progressUpdater;
    public final TextView timeLabel;
    public final VideoView videoView;

    public RttVideoPreparedListener(RttActivity activity, VideoView videoView, SeekBar seekBar, TextView textView, ImageView imageView, Handler handler, VideoProgressUpdater updater, boolean z) {
        this.activity = activity;
        this.videoView = videoView;
        this.progressBar = seekBar;
        this.timeLabel = textView;
        this.coverImage = imageView;
        this.handler = handler;
        this.progressUpdater = updater;
        this.showTutorial = z;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(false);
        VideoView videoView = this.videoView;
        int duration = videoView.getDuration();
        // VideoView.getDuration returns -1 when the length is not known, so the bar falls back to
        // a max of 100000, while the label still gets the raw value, for example -1 passed to
        // formatDuration.
        int max = duration > 0 ? duration : 100000;
        this.progressBar.setMax(max);
        this.timeLabel.setText(RttActivity.formatDuration(duration));
        videoView.start();
        this.coverImage.setImageResource(R.drawable.vector_drawable_s1);
        // Queued once here, after start(), so the updater's first run sees the video already
        // playing.
        this.handler.post(this.progressUpdater);
        if (this.showTutorial) {
            app.file.PermissionChecker.put(this.activity, "rtt_jiaocheng_tutorial_shown", Boolean.TRUE);
        }
    }
}
