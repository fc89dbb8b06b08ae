/*
 * A self-rescheduling task that copies the video position into the seek bar and the time label
 * every 500 ms. Once playback stops it stops reposting, so it must be posted again when playback
 * resumes.
 */
package com.velbedor.duck.ui.main;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

/** 视频播放进度刷新任务，播放中每 500ms 更新一次进度条和时间文本。 */
public final class VideoProgressUpdater implements Runnable {

    public final VideoView videoView;
    public final SeekBar progressBar;
    public final TextView timeText;
    public final Handler handler;

    public VideoProgressUpdater(VideoView videoView, SeekBar progressBar, TextView timeText, Handler handler) {
        this.videoView = videoView;
        this.progressBar = progressBar;
        this.timeText = timeText;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (videoView == null || !videoView.isPlaying()) return;
        int current = videoView.getCurrentPosition();
        // Before the duration is known, the views are left alone but the task still reposts
        // itself.
        if (videoView.getDuration() > 0) {
            progressBar.setProgress(current);
            timeText.setText(RttActivity.timeText(current));
        }
        handler.postDelayed(this, 500);
    }
}
