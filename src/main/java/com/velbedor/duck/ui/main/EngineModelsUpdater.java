package com.velbedor.duck.ui.main;

import android.os.SystemClock;

import androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import java.util.ArrayList;
import java.util.List;

public final class EngineModelsUpdater {
    public final RttActivity activity;

    public EngineModelsUpdater(RttActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty list is ignored, so the shown models stay unchanged.
     */
    public final void updateEngineModels(List models) {
        if (models.isEmpty()) {
            return;
        }
        // The task gets its own copy, so later changes to the caller's list don't affect what the
        // UI thread reads.
        ArrayList modelsCopy = new ArrayList<>(models);
        u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 uiTask = new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, modelsCopy, 28);
        this.activity.runOnUiThread(uiTask);
    }

    /**
     * A chunk of recorded samples on the UI thread: its peak amplitude is added to the waveform and
     * the time of the last audio frame is updated.
     */
    public final void onAudioChunk(short[] samples, int count) {
        this.activity.lastAudioFrameAt = SystemClock.elapsedRealtime();
        if (this.activity.mWaveView == null || samples == null) {
            return;
        }
        int peak = 0;
        int n = Math.min(count, samples.length);
        for (int i = 0; i < n; i++) {
            peak = Math.max(peak, Math.abs((int) samples[i]));
        }
        this.activity.mWaveView.addAmplitude((short) Math.min(peak, Short.MAX_VALUE));
    }
}
