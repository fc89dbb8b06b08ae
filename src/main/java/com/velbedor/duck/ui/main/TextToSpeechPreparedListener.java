/*
 * Handles the MediaPlayer prepared event for the text-to-speech preview and updates
 * TextToSpeechActivity's state and UI. The case 0 branch and the default branch run the same
 * steps, so caseId does not change the result. The listener marks the player as prepared and the
 * preview as active, and clears previewReady. If activity.paused is set, it leaves playback
 * stopped and shows the paused texts; otherwise it starts the player and shows the playing texts.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;

public final class TextToSpeechPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int caseId;
    public final TextToSpeechActivity activity;

    public TextToSpeechPreparedListener(TextToSpeechActivity activity, int caseId) {
        
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {

        int caseId = this.caseId;
        TextToSpeechActivity activity = this.activity;

        switch (caseId) {

            case 0: 
                
                        // playerPrepared is set first in both outcomes, because MediaPlayer allows
                        // start only after preparation. Other code can then tell the player may be
                        // started.
                        activity.playerPrepared = true;
                // A pause requested while preparation was running is honored here: the player
                // stays prepared but not started, and the button and status show the paused texts.
                if (activity.paused) {
                    activity.previewActive = true;
                    activity.previewReady = false;
                    activity.playButton.setText("\u7ee7\u7eed\u8bd5\u542c");
                    activity.setStatus("\u8bd5\u542c\u5df2\u6682\u505c");
                } else {
                    activity.previewActive = true;
                    activity.previewReady = false;
                    activity.playButton.setText("\u70b9\u51fb\u6682\u505c");
                    activity.setStatus("\u6b63\u5728\u8bd5\u542c...");
                    // start is valid only on a prepared player, which is why it is called from
                    // this callback and not before preparation ends.
                    player.start();
                }
                break;
            // Any caseId other than 0 lands here and runs the same steps as case 0.
            default: 
                
                        activity.playerPrepared = true;
                if (activity.paused) {
                    activity.previewActive = true;
                    activity.previewReady = false;
                    activity.playButton.setText("\u7ee7\u7eed\u8bd5\u542c");
                    activity.setStatus("\u8bd5\u542c\u5df2\u6682\u505c");
                } else {
                    activity.previewActive = true;
                    activity.previewReady = false;
                    activity.playButton.setText("\u70b9\u51fb\u6682\u505c");
                    activity.setStatus("\u6b63\u5728\u8bd5\u542c...");
                    player.start();
                }
                break;
        }
    }
}
