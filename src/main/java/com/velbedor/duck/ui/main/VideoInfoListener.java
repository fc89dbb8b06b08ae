/*
 * Info listener for the video-to-text player that clears the video view's background once the
 * first video frame renders.
 */
package com.velbedor.duck.ui.main;

import android.graphics.Color;
import android.media.MediaPlayer;

/**
 * 播放器 {@link android.media.MediaPlayer.OnInfoListener} 的实现。
 *
 * <p>收到首帧渲染事件（{@link android.media.MediaPlayer#MEDIA_INFO_VIDEO_RENDERING_START}）
 * 后，把视频视图的背景色设为透明；所有 info 事件都返回 {@code true}。
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public final Video2TextActivity activity;

    public VideoInfoListener(Video2TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.videoView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning true marks every info event as handled, including the ones this method
        // ignores.
        return true;
    }
}
