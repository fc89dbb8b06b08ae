/*
 * Starts the media player as soon as it reports it is prepared, with no further checks.
 */
package app.ai.model;

import android.media.MediaPlayer;

/**
 * 播放器准备完成后立即开始播放。
 */
public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer target) {
        target.start();
    }
}
