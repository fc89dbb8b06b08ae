package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;

import app.util2.MediaUtil;

/**
 * 播放器 {@link android.media.MediaPlayer.OnPreparedListener} 的实现。
 *
 * <p>视频就绪后依次完成：
 * <ol>
 *     <li>视频尺寸有效时，按视频宽高调整 {@link Video2TextActivity} 中的画面显示；</li>
 *     <li>读取时长并刷新时长文本；</li>
 *     <li>若存在历史播放位置（{@link Video2TextActivity#playbackPositionMs} &gt; 0），
 *         则 {@code seekTo} 恢复；</li>
 *     <li>调用 {@link Video2TextActivity#updateProgress(int, int)} 初始化界面进度。</li>
 * </ol>
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final Video2TextActivity activity;

    public VideoPreparedListener(Video2TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            // The resize step is skipped when either view is missing; the duration and seek steps
            // below still run.
            if (activity.videoView != null && activity.contentFrame != null) {
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // Some media report zero size before the first frame, so the resize is only posted
                // when both sides are positive.
                if (videoWidth > 0 && videoHeight > 0) {
                    // Adjust the picture to the video size on the view's message queue.
                    activity.contentFrame.post(new VideoFitRunnable(activity,videoWidth,videoHeight));
                }
            }
        } else {
            int defaultValue = Video2TextActivity.defaultValue;
        }
        // The duration comes from videoView rather than the prepared player, so videoView must be
        // non-null here even when the size check above failed.
        activity.videoDurationMs = activity.videoView.getDuration();
        activity.totalTimeView.setText(MediaUtil.formatMillis(activity.videoDurationMs));
        activity.durationText.setText(MediaUtil.formatMillis(activity.videoDurationMs));
        // A position of zero means there is nothing to restore, so no seek is issued.
        if (activity.playbackPositionMs > 0) {
            activity.videoView.seekTo(activity.playbackPositionMs);
        }
        // This runs after the seek so the initial progress shows the restored position, not zero.
        activity.updateProgress(activity.playbackPositionMs, activity.videoDurationMs);
    }
}
