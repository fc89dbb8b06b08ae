/*
 * Handles the end of one audio frame: it clears the preview flag, releases the player, and either
 * plays the next frame or decides how playback ends. speedLevel acts as the index of the last
 * frame. Playback stops only once the synthesizer reports 100% buffered; otherwise the UI stays in
 * its synthesizing state.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;

import com.velbedor.duck.ui.tts.synth.BaseSynthesizer;

public final class TtsCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final TextToSpeechActivity activity;
    public final int index;

    public TtsCompletionListener2(TextToSpeechActivity textToSpeechActivity, int i) {
        this.activity = textToSpeechActivity;
        this.index = i;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        TextToSpeechActivity textToSpeechActivity = this.activity;
        textToSpeechActivity.previewActive = false;
        textToSpeechActivity.releasePlayer();
        int i = this.index;
        int i2 = i + 1;
        // Frames advance while the next index is within speedLevel. continueSync runs after frames
        // 1, 4, 7 and so on. After frame 0, (0-1)%3 is -1 in Java, so it is not called.
        if (i2 <= textToSpeechActivity.speedLevel) {
            if ((i - 1) % 3 == 0) {
                textToSpeechActivity.synthesizer.continueSync();
            }
            textToSpeechActivity.frameIndex = i2;
            textToSpeechActivity.playFrameAt(0.0f, i2);
            return;
        }
        BaseSynthesizer baseSynthesizer = textToSpeechActivity.synthesizer;
        if (baseSynthesizer != null && baseSynthesizer.getTotalBufferProgress() >= 100 && i >= textToSpeechActivity.speedLevel) {
            // With a positive playEndDelay, the reset is deferred by that many seconds, e.g. 1.5
            // gives 1500 ms. cancelPendingPlay comes first so that only one delayed runnable is
            // queued.
            if (textToSpeechActivity.playEndDelay > 0.0f) {
                textToSpeechActivity.cancelPendingPlay();
                TtsLayoutRunnable ttsLayoutRunnable = new TtsLayoutRunnable(textToSpeechActivity, 1);
                textToSpeechActivity.delayedRunnable = ttsLayoutRunnable;
                textToSpeechActivity.uiHandler.postDelayed(ttsLayoutRunnable, (long) (textToSpeechActivity.playEndDelay * 1000.0f));
                return;
            }
            textToSpeechActivity.resetPlaybackState(true);
            return;
        }
        // Synthesis is still producing frames, so the button keeps its pause label.
        textToSpeechActivity.playButton.setText("点击暂停");
        textToSpeechActivity.setStatus("正在合成...");
    }
}
