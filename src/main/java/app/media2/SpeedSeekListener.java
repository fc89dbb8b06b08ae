/*
 * Handles the four seek bars of the audio mix screen, with the mode choosing the bar. Modes 0 and
 * 2 set the main and background volume multipliers and show them as labels. Mode 1 sets mixDelay
 * and any other mode sets mixOffset, each in whole seconds. Every change clears the activity's
 * busy flag. Releasing any bar only records a tracking event.
 */
package app.media2;

import android.widget.SeekBar;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.tools.AudioMixActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioMixActivity activity;
    public final int mode;

    public SpeedSeekListener(AudioMixActivity audioMixActivity, int i) {
        this.mode = i;
        this.activity = audioMixActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        int i2 = this.mode;
        // "1倍" is the default label, used unchanged when progress is exactly 20.
        String str = "1倍";
        AudioMixActivity audioMixActivity = this.activity;
        switch (i2) {
            case 0:
                NumberFormat decimalFormat = new DecimalFormat("##0.0");
                // Below 20 the scale is linear from 0.1: progress 0 gives 0.1, 10 gives 0.55 and
                // 19 gives 0.955, shown as "1.0". Above 20 it is progress × 0.1, so 30 gives 3.0.
                if (i < 20) {
                    float f = (i * 0.045f) + 0.1f;
                    str = decimalFormat.format(f) + "倍";
                    // The stored volume is the unrounded float text, while the label is rounded to
                    // one decimal by the "##0.0" format.
                    audioMixActivity.mainVolume = "" + f;
                } else if (i == 20) {
                    // Exactly 20 stores the literal "1.0", avoiding float products and keeping the
                    // default label.
                    audioMixActivity.mainVolume = "1.0";
                } else {
                    float f2 = i * 0.1f;
                    str = decimalFormat.format(f2) + "倍";
                    audioMixActivity.mainVolume = "" + f2;
                }
                audioMixActivity.mainSizeView.setText(str);
                audioMixActivity.busy = false;
                break;
            case 1:
                // Progress is used directly as seconds, so the bar's maximum is the largest
                // allowed delay.
                audioMixActivity.mixDelay = i;
                audioMixActivity.hintView.setText(i + "秒");
                audioMixActivity.busy = false;
                return;
            case 2:
                NumberFormat decimalFormat2 = new DecimalFormat("##0.0");
                // Uses the same mapping as mode 0, but writes bgmVolume and bgmSizeView instead of
                // the main track's fields.
                if (i < 20) {
                    float f3 = (i * 0.045f) + 0.1f;
                    str = decimalFormat2.format(f3) + "倍";
                    audioMixActivity.bgmVolume = "" + f3;
                } else if (i == 20) {
                    audioMixActivity.bgmVolume = "1.0";
                } else {
                    float f4 = i * 0.1f;
                    str = decimalFormat2.format(f4) + "倍";
                    audioMixActivity.bgmVolume = "" + f4;
                }
                audioMixActivity.bgmSizeView.setText(str);
                audioMixActivity.busy = false;
                break;
            default:
                // The offset is also whole seconds taken straight from progress, shown in
                // footerView.
                audioMixActivity.mixOffset = i;
                audioMixActivity.footerView.setText(i + "秒");
                audioMixActivity.busy = false;
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // All four modes do the same thing on release; the values were already applied during
        // onProgressChanged.
        switch (this.mode) {
            case 0:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
            case 1:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
            case 2:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
            default:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                return;
        }
    }
}
