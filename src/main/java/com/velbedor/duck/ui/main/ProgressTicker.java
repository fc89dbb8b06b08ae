/*
 * Runnable posted for an activity that carries one long value and a kind: kind 0 decides whether a
 * finished TTS result loops into another play or resets its play button, and any other kind passes
 * an elapsed time to a recording screen. The activity is cast by kind, so the kind passed to the
 * constructor must match the activity's type or run throws ClassCastException.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import com.velbedor.duck.ui.tools.RecordActivity;

import app.player.PlaybackManager;

public final class ProgressTicker implements Runnable{
    // kind 0: play generation of a TtsResultActivity, otherwise elapsed time of a RecordActivity
    public final long value;
    public final BaseActivity activity;
    public final int kind;

    public final void run() {
        switch (this.kind) {
            case 0:
                TtsResultActivity ttsResultActivity = (TtsResultActivity) this.activity;
                long generation = this.value;
                // The activity's reference to this ticker is cleared first, whichever branch
                // follows.
                ttsResultActivity.progressTicker = null;
                // A stale generation, for example a value of 3 when playGeneration is now 4, means
                // a newer play has started, so this tick falls through to the stop branch.
                if (!ttsResultActivity.isDestroyed && ttsResultActivity.isLooping && ttsResultActivity.isPlaying && generation == ttsResultActivity.playGeneration) {
                    PlaybackManager playbackManager = ttsResultActivity.audioPlayer;
                    if (playbackManager == null || TextUtils.isEmpty(playbackManager.currentUrl) || ttsResultActivity.isCurrentAudioPlaying()) {
                        ttsResultActivity.startPlayback();
                        return;
                    }
                }
                ttsResultActivity.isPlaying = false;
                ttsResultActivity.updatePlayButton(false);
                return;
            default:
                RecordActivity recordActivity = (RecordActivity) this.activity;
                long elapsed = this.value;
                recordActivity.updateElapsed(elapsed);
                return;
        }
    }

    public ProgressTicker(BaseActivity baseActivity, long j2, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.value = j2;
    }
}
