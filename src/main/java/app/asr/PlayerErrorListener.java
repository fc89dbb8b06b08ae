/*
 * Resets the shared AppState player on any playback error, returning false so completion handling
 * also runs.
 */
package app.asr;

import android.media.MediaPlayer;

import app.file.AppState;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        AppState.mediaPlayer.reset();
        return false;
    }
}
