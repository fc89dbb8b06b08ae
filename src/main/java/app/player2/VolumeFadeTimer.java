/*
 * Drives AudioPlayer's volume with a CountDownTimer ticking every 100 ms.
 */
package app.player2;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

/**
 * Raises the player's volume from silence to full over two seconds.
 */
public final class VolumeFadeTimer extends CountDownTimer {
    public final AudioPlayer player;

    public VolumeFadeTimer(AudioPlayer player) {
        super(2000L, 100L);
        this.player = player;
    }

    @Override
    public final void onFinish() {
        // Reads player.player each time, so a released AudioPlayer ends the fade without error.
        MediaPlayer p = player.player;
        if (p != null) {
            p.setVolume(1.f, 1.f);
        }
    }

    @Override
    public final void onTick(final long duration) {
        final AudioPlayer player = this.player;
        // duration is the time left, so 1500 ms remaining gives 1 - 1500/2000 = 0.25.
        float volume = 1.f - ((float) duration * 1.f) / 2000.f;
        MediaPlayer p = player.player;
        if (p != null) {
            p.setVolume(volume, volume);
        }
    }
}
