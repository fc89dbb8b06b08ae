/*
 * Implements Runnable tasks that VipActivity posts on its mainHandler, each variant driving itself
 * by reposting. Variant 0 polls every 200 ms until the banner video plays past position 0, then
 * shows the banner. Variant 1 polls every 250 ms and restarts the banner near its end. Any other
 * variant scrolls the page to the top once.
 */
package app.callback3;

import android.os.Handler;
import android.widget.VideoView;

import com.velbedor.duck.ui.main.usercenter.VipActivity;

public final class PlaybackPoller implements Runnable {

    /** 0: wait for the banner video to start, 1: restart it near its end, otherwise scroll the page to the top. */
    public final int variant;

    public final VipActivity activity;

    public PlaybackPoller(VipActivity vipActivity, int i) {
        this.variant = i;
        this.activity = vipActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoView videoView;
        VipActivity vipActivity = this.activity;
        switch (this.variant) {
            case 0:
                videoView = vipActivity.bannerVideo;
                // If any condition fails, the task returns without reposting, so polling ends
                // until something posts it again.
                if (videoView != null && vipActivity.posterImage != null && vipActivity.bannerReady && vipActivity.resumed && !vipActivity.bannerCompleted) {
                    try {
                        // isPlaying alone is not enough; a position above 0 means playback has
                        // actually advanced.
                        if (videoView.isPlaying() && vipActivity.bannerVideo.getCurrentPosition() > 0) {
                            VipActivity.showBanner(vipActivity);
                        } else {
                            vipActivity.mainHandler.postDelayed(this, 200L);
                        }
                        return;
                    } catch (IllegalStateException ignored) {
                        return;
                    }
                }
                return;
            case 1:
                videoView = vipActivity.bannerVideo;
                Handler handler = vipActivity.mainHandler;
                if (videoView != null && vipActivity.bannerReady && vipActivity.resumed) {
                    try {
                        int duration = videoView.getDuration();
                        int currentPosition = vipActivity.bannerVideo.getCurrentPosition();
                        // Example: duration 10000 and position 9750 restarts the banner. An
                        // unknown duration of 0 or less never restarts it.
                        if (duration > 0 && currentPosition >= duration - 250) {
                            VipActivity.restartBanner(vipActivity);
                        }
                        // The task reposts whether or not a restart happened, so polling continues
                        // while the video stays ready.
                        handler.postDelayed(this, 250L);
                        return;
                    } catch (IllegalStateException ignored) {
                        // Removes any queued copy of this task so the loop stops.
                        handler.removeCallbacks(this);
                        return;
                    }
                }
                return;
            default:
                // Skips scrolling when the activity is already finishing.
                if (vipActivity.isFinishing()) {
                    return;
                }
                vipActivity.scrollView.scrollTo(0, 0);
                return;
        }
    }
}
