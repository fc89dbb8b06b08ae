package com.velbedor.duck.ui.adapter;

import android.media.MediaPlayer;
import android.view.View;

import app.util2.MediaUtil;

import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.tools.VideoExtractActivity;

/**
 * A single prepared-listener class whose mode decides the behaviour; target must be a VipActivity
 * for mode 2 and a VideoExtractActivity for modes above 2.
 */
public final class PlayerPreparedListener implements
        MediaPlayer.OnPreparedListener {
    public final int mode;
    public final Object target;

    public PlayerPreparedListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0:
                mediaPlayer.start();
                return;
            case 1:
                mediaPlayer.start();
                return;
            // The banner video plays muted and once; its flags reset on every prepare.
            case 2:
                VipActivity vipActivity = (VipActivity) this.target;
                mediaPlayer.setLooping(false);
                mediaPlayer.setVolume(0.0f, 0.0f);
                vipActivity.bannerReady = true;
                vipActivity.bannerCompleted = false;
                vipActivity.wasPaused = false;
                vipActivity.bannerVideo.setVisibility(View.VISIBLE);
                // Playback starts only while the activity is resumed and not finishing, so
                // preparing in the background does not start it.
                if (vipActivity.resumed && !vipActivity.isFinishing()) {
                    vipActivity.bannerVideo.start();
                    // Remove before posting so repeated prepares never queue the coupon-hide task
                    // twice.
                    vipActivity.mainHandler.removeCallbacks(vipActivity.hideCouponTask);
                    vipActivity.mainHandler.postDelayed(vipActivity.hideCouponTask, 500);
                    vipActivity.scheduleBannerHide();
                    return;
                }
                return;
            default:
                VideoExtractActivity videoExtractActivity = (VideoExtractActivity) this.target;
                videoExtractActivity.waveCutView.setTotalDur(videoExtractActivity.videoView.getDuration());
                videoExtractActivity.waveCutView.invalidate();
                // The cut range ends at the full video length by default.
                videoExtractActivity.endPosition = videoExtractActivity.videoView.getDuration();
                videoExtractActivity.hintView.setText(MediaUtil.formatMillis(videoExtractActivity.videoView.getDuration()));
        }
    }

}
