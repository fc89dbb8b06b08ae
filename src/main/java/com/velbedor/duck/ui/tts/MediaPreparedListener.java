/*
 * Starts playback on a MediaPlayer as soon as it finishes preparing.
 */
package com.velbedor.duck.ui.tts;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
