/*
 * Handles the seek bars of the audio compression screen, with the mode fixed at construction
 * choosing the role. Mode 0 is the playback position bar: it ignores drag updates and seeks the
 * activity's player only when the touch is released. Any other mode is the bitrate bar: each
 * progress change maps the 0–100 position onto the activity's BITRATES table and refreshes the
 * size estimate.
 */
package app.media2;

import android.widget.SeekBar;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.tools.AudioCompressActivity;

public final class CompressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioCompressActivity activity;
    public final int mode;

    public CompressSeekListener(AudioCompressActivity audioCompressActivity, int i) {
        this.mode = i;
        this.activity = audioCompressActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                // The position bar does not react while the user drags; the seek waits for
                // onStopTrackingTouch.
                return;
            default:
                int[] iArr = AudioCompressActivity.BITRATES;
                AudioCompressActivity audioCompressActivity = this.activity;
                // Scales progress to an index from 0 to 14 by rounding and clamps it. For example,
                // progress 50 gives 7.0, so index 7, and progress 100 gives 14. BITRATES must hold
                // at least 15 entries.
                int max = Math.max(0, Math.min(Math.round(i / 100.0f * 14), 14));
                max = AudioCompressActivity.BITRATES[max];
                // busy is cleared only when the chosen bitrate actually changes, but the estimate
                // is recomputed on every callback.
                if (audioCompressActivity.bitrateKbps != max) {
                    audioCompressActivity.bitrateKbps = max;
                    audioCompressActivity.busy = false;
                }
                audioCompressActivity.updateEstimate();
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                this.activity.player.seekTo(seekBar.getProgress());
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
            default:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
        }
    }
}
