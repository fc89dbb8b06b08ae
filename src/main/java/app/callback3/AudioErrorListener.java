package app.callback3;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

public final class AudioErrorListener
        implements MediaPlayer.OnErrorListener {
    public final VipActivity activity;

    public AudioErrorListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // On any playback error the banner state is reset and the poster image shown instead
        // of the video.
        VipActivity activity = this.activity;
        activity.bannerReady = false;
        activity.bannerCompleted = false;
        activity.wasPaused = false;
        Handler handler = activity.mainHandler;
        // Pending coupon show/hide tasks are cancelled so they cannot fire against a banner
        // that has failed.
        handler.removeCallbacks(activity.showCouponTask);
        handler.removeCallbacks(activity.hideCouponTask);
        activity.bannerVideo.setAlpha(0.0f);
        activity.posterImage.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
