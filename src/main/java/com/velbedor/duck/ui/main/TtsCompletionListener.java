/*
 * When TTS playback finishes, this clears previewActive and releases the player. It then schedules
 * a TtsLayoutRunnable after delaySeconds, or resets playback state at once when there is no
 * positive delay.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;

public final class TtsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final TextToSpeechActivity activity;

    public final float delaySeconds;

    public TtsCompletionListener(TextToSpeechActivity activity,float delaySeconds) {
        this.activity=activity;
        this.delaySeconds=delaySeconds;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {

        TextToSpeechActivity ttsActivity=this.activity;
        ttsActivity.previewActive=false;
        ttsActivity.releasePlayer();
        float delay=this.delaySeconds;
        // Seconds become milliseconds: 1.5 gives 1500. A zero or negative delay skips scheduling
        // and resets right away.
        if (delay>0.0F) {

            // Any earlier pending runnable is cancelled before delayedRunnable is replaced, so
            // only one delayed step is queued.
            ttsActivity.cancelPendingPlay();

            // Run the next step after the configured delay.
            TtsLayoutRunnable runnable=new TtsLayoutRunnable(ttsActivity,2);
            ttsActivity.delayedRunnable=runnable;
            ttsActivity.uiHandler.postDelayed(runnable,(long) (delay*1000.0F));

        } else {

            ttsActivity.resetPlaybackState(true);

        }

    }


}
