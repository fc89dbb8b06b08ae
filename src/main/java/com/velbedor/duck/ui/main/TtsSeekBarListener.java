/*
 * Maps one of a TextToSpeechActivity's seek bars onto its speed or tone level, and sends a
 * tracking event when the user lets go of the bar.
 */
package com.velbedor.duck.ui.main;

import android.widget.SeekBar;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

public final class TtsSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    // 0: speed bar, otherwise tone bar
    public final int kind;
    public final TextToSpeechActivity target;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                // Progress is zero-based and levels are one-based: progress 0 sets level 1, and
                // progress 4 sets level 5.
                this.target.setSpeedLevel(progress + 1);
                break;
            default:
                // This fires on every change, including programmatic ones where fromUser is false.
                this.target.setToneLevel(progress + 1, true);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                // Both kinds send the same tracking call with an empty label.
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                break;
            default:
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                break;
        }
    }

    public TtsSeekBarListener(TextToSpeechActivity textToSpeechActivity, int i) {
        this.kind = i;
        this.target = textToSpeechActivity;
    }
}
