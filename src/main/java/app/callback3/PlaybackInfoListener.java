/*
 * One MediaPlayer info listener serves two screens, chosen by variant. When info code 3
 * (MEDIA_INFO_VIDEO_RENDERING_START) arrives, variant 0 shows the VIP banner and any other variant
 * makes the extract screen's VideoView background transparent. onInfo returns true for every info
 * code.
 */
package app.callback3;

import android.media.MediaPlayer;

import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.usercenter.VipActivity;
import com.velbedor.duck.ui.tools.VideoExtractActivity;

public final class PlaybackInfoListener implements MediaPlayer.OnInfoListener {

    /** 0: the activity is a VipActivity, otherwise a VideoExtractActivity. */
    public final int variant;

    public final BaseActivity activity;

    /**
     * The variant must match the activity's real class, or the cast in onInfo throws
     * ClassCastException.
     */
    public PlaybackInfoListener(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.activity = baseActivity;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.variant) {
            case 0:
                BaseActivity baseActivity = this.activity;
                // Every other info code is ignored but still reported as handled.
                if (i == 3) {
                    VipActivity.showBanner((VipActivity) baseActivity);
                    return true;
                }
                return true;
            default:
                BaseActivity baseActivity2 = this.activity;
                if (i == 3) {
                    ((VideoExtractActivity) baseActivity2).videoView.setBackgroundColor(0);
                    return true;
                }
                return true;
        }
    }
}
