/*
 * Builds a new MediaPlayer for the given audio file, stores it on TextToSpeechActivity, attaches
 * the prepared and completion listeners, and starts asynchronous preparation. The speed value is
 * passed to the completion listener as its delay in seconds. Any exception while setting up resets
 * playback and shows an error toast.
 */
package com.velbedor.duck.ui.main;

import android.media.MediaPlayer;

import java.io.File;
import java.util.regex.Pattern;

public final class TtsPlaybackTask implements Runnable {
    public final TextToSpeechActivity activity;
    public final File audioFile;
    public final float speed;

    public TtsPlaybackTask(TextToSpeechActivity activity,File audioFile,float speed) {
        this.activity=activity;
        this.audioFile=audioFile;
        this.speed=speed;
    }

    @Override
    public final void run() {
        File file=this.audioFile;
        float delay=this.speed;
        Pattern pattern=TextToSpeechActivity.delayPattern;
        TextToSpeechActivity ttsActivity=this.activity;
        ttsActivity.getClass();

        try {
            MediaPlayer player=new MediaPlayer();
            ttsActivity.mediaPlayer=player;
            // playerPrepared stays false until the prepared listener runs, because prepareAsync
            // returns before the player is ready.
            ttsActivity.playerPrepared=false;
            player.setDataSource(file.getAbsolutePath());
            ttsActivity.mediaPlayer.setOnPreparedListener(new TextToSpeechPreparedListener(ttsActivity,0));
            // The completion listener receives this task's speed value as its delay before the
            // next step.
            ttsActivity.mediaPlayer.setOnCompletionListener(new TtsCompletionListener(ttsActivity,delay));
            ttsActivity.mediaPlayer.prepareAsync();
            return;
        } catch (Exception e) {
            // Failures such as a bad file path surface here. Playback state is reset so the
            // activity does not stay stuck in a playing state.
            ttsActivity.resetPlaybackState(true);
            ttsActivity.showErrorToast("播放失败，请重试");
        }

    }


}
