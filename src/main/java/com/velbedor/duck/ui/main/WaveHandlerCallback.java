/*
 * Animates the waveform with random values instead of real audio: each message adds one sample to
 * the activity's WaveView and, while isWaving stays true and the view exists, schedules the next
 * message 50 ms later. Clearing the flag stops the loop after the current tick.
 */
package com.velbedor.duck.ui.main;

import android.os.Handler;
import android.os.Message;

import com.my.mylib.view.WaveView;

public final class WaveHandlerCallback implements Handler.Callback {
    public final TranslateActivity activity;

    public WaveHandlerCallback(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        TranslateActivity act = activity;
        if (act.isWaving && act.waveView != null) {
            // nextInt(250) + 50 gives amplitudes from 50 to 299.
            short amplitude = (short) (act.random.nextInt(250) + 50);
            WaveView waveView = act.waveView;
            if (amplitude < 0) amplitude = (short) -amplitude;
            if (amplitude > waveView.maxValue && !waveView.maxFixed) {
                waveView.maxValue = amplitude;
            }
            // The list acts as a sliding window of width/spacing + 1 samples; with width 300 and
            // spacing 5, once 61 samples exist each tick drops the oldest.
            if (waveView.samples.size() > waveView.viewWidth / waveView.lineSpacing) {
                synchronized (waveView) {
                    waveView.samples.remove(0);
                    waveView.samples.add(amplitude);
                }
            } else {
                waveView.samples.add(amplitude);
            }
            // Redraws are throttled to at most one per invalidateInterval, though samples keep
            // accumulating every tick.
            if (System.currentTimeMillis() - waveView.lastInvalidateTime > waveView.invalidateInterval) {
                waveView.invalidate();
                waveView.lastInvalidateTime = System.currentTimeMillis();
            }
            act.waveHandler.sendEmptyMessageDelayed(0, 50L);
        }
        return true;
    }
}
