/*
 * Wraps one MediaPlayer and reports its lifecycle to an optional PlayerListener. load calls reset,
 * which discards any old player and builds a fresh one; it then sets the data source and calls
 * prepareAsync. onPrepared then starts playback unless paused, seeks to seekPosition and starts a
 * volume fade. Completion and release null out player, and both callbacks check for null so they
 * do nothing after teardown.
 */
package app.player2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

public final class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * When true, onPrepared leaves the prepared track stopped instead of starting it.
     */
    public boolean paused = false;
    public MediaPlayer player;
    public PlayerListener listener;
    /**
     * Milliseconds to seek to once prepared; reset and completion clear it to 0.
     */
    public int seekPosition = 0;
    /**
     * True only between a successful setDataSource in load and the onPrepared callback, that is,
     * while preparation is pending.
     */
    public boolean prepared = false;
    public float speed = 1.f;
    public float volume = 1.f;

    public AudioPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    public final void release() {
        if (player == null) {
            return;
        }
        // Clearing the field before stopping makes onPrepared and onCompletion return early if
        // they fire during or after teardown.
        MediaPlayer p = player;
        player = null;
        prepared = false;
        paused = false;
        try {
            // Each teardown step is guarded separately so a failure in one does not skip the
            // others.
            p.setVolume(0, 0);
        } catch (Exception ignore) {
        }
        if (listener != null) {
            listener.onReset();
        }
        try {
            p.stop();
        } catch (Exception ignore) {
        }
        try {
            p.release();
        } catch (Exception ignore) {
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player1) {
        if (player == null) {
            return;
        }
        paused = false;
        prepared = false;
        seekPosition = 0;
        if (listener != null) {
            listener.onStateChanged();
        }
        // The finished player is released and not reused; the next load builds a new one through
        // reset.
        player.release();
        player = null;
    }

    @Override
    public final void onPrepared(MediaPlayer player1) {
        prepared = false;
        if (player == null) {
            return;
        }
        if (!paused) {
            applySpeed();
            player.start();
        }
        if (seekPosition > 0) {
            player.seekTo(seekPosition);
        }
        try {
            new VolumeFadeTimer(this).start();
        } catch (Exception ignore) {
        }
        if (listener != null) {
            listener.onReady();
        }
    }

    public final void reset() {
        if (player != null) {
            if (listener != null) {
                // A pending preparation, or a player that reports isPlaying, triggers onReset; an
                // idle or completed player is reset without notifying.
                if (prepared) {
                    listener.onReset();
                } else {
                    boolean playing = false;
                    if (player != null) {
                        try {
                            playing = player.isPlaying();
                        } catch (IllegalStateException e) {
                            playing = false;
                        }
                    }
                    if (playing) {
                        listener.onReset();
                    }
                }
            }
            try {
                player.reset();
            } catch (Exception ignore) {
            }
            try {
                player.release();
            } catch (Exception ignore) {
            }
            player = null;
        }
        prepared = false;
        seekPosition = 0;
        paused = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    public final void load(String path) {
        reset();

        if (listener != null) {
            listener.onLoading();
        }
        try {
            player.setDataSource(path);
            prepared = true;
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(path, e.getMessage());
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from setDataSource gets one retry on a freshly reset
            // player; an IOException from that retry goes to onError.
            try {
                reset();
                player.setDataSource(path);
                prepared = true;
            } catch (IOException e1) {
                e1.printStackTrace();
                if (listener != null) {
                    listener.onError(path, e1.getMessage());
                }
            }
        }
        // prepareAsync is attempted even if setting the source failed; the player is then still
        // idle, and the resulting IllegalStateException is also reported through onError.
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(path, e.getMessage());
            }
        }
    }

    /** Sets the player to the stored volume (both channels). */
    public final void applyVolume() {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public final void applySpeed() {
        if (player == null) {
            return;
        }
        // PlaybackParams needs API 23, so older devices keep normal speed; a rejected speed or
        // wrong player state is ignored.
        if (Build.VERSION.SDK_INT >= 23) try {
            PlaybackParams params = new PlaybackParams().setSpeed(speed);
            player.setPlaybackParams(params);
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        }
    }
}
