/*
 * Seek bar listener shared by two screens, with the mode deciding how the target object is read.
 * Mode 0 ties a bar to an ItemViewHolder2 on the split result screen: user drags update that
 * item's duration label, and releasing the bar seeks the player when that item is the one loaded.
 * Any other mode treats the target as a TextView and shows the progress in seconds. Both modes
 * report the release to analytics.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import java.util.Locale;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseActivity activity;

    public final Object target;
    public final int mode;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public SeekBarProgressListener(BaseActivity baseActivity, Object obj, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.target = obj;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                // Only user-driven changes update the label, so progress set from code leaves it
                // untouched.
                if (z) {
                    ((ItemViewHolder2) obj).durationText.setText(SplitResultActivity.formatTime(i));
                    return;
                }
                return;
            default:
                ((TextView) obj).setText(String.format(Locale.US, "%.1f秒", Float.valueOf((i + 1) / 10.0f)));
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Mode 0 requires the activity passed in to be a SplitResultActivity, or this cast
                // throws.
                SplitResultActivity splitResultActivity = (SplitResultActivity) this.activity;
                ItemViewHolder2 itemViewHolder2 = splitResultActivity.currentTrack;
                ItemViewHolder2 itemViewHolder22 = (ItemViewHolder2) obj;
                // Only seek when the dragged item is the one currently loaded in the player.
                if (itemViewHolder2 == itemViewHolder22 && splitResultActivity.player != null && TextUtils.equals(itemViewHolder22.text, splitResultActivity.player.currentUrl)) {
                    splitResultActivity.player.seekTo(seekBar.getProgress());
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
            default:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
        }
    }
}
