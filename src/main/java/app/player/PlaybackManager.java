/*
 * Wraps one AudioPlayer behind a lazily created shared manager that loads, pauses, resumes, seeks
 * and resets playback, and passes the player's callbacks on to every registered PlaybackListener.
 * The constructor sets the manager as the player's listener, so player events come back through
 * onReady, onError, onReset and onStateChanged. Those callbacks update the manager's currentUrl
 * and paused state before notifying listeners. Progress works by posting message 1 to
 * progressHandler 200 ms ahead: resume and notifyProgress schedule it, and pause, reset and the
 * error, reset and state callbacks cancel it.
 */
package app.player;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;

import app.handler.MessageDispatcher;
import app.receiver.PlaybackReceiver;

import app.player2.AudioPlayer;

import app.player2.PlayerListener;

/**
 * Singleton que mantiene un ÚNICO AudioPlayer y reparte sus eventos
 * a los PlaybackListener registrados.
 *
 * ⏱ Progreso: usa getCurrentPosition()/getDuration() del MediaPlayer interno,
 *   leídos cada 200 ms mientras se reproduce.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class PlaybackManager implements PlayerListener {

    // Holds the shared manager; getInstance creates it on first use.
    public static PlaybackManager instance;

    public Context context;
    public AudioPlayer player;

    /** Set by the application at start, with the device state it reads (again once permission is granted). */
    public Application application;
    public String deviceState;
    public PlaybackReceiver receiver;

    // The source last handed to the player; resume compares against it to decide between
    // continuing and reloading.
    public String currentUrl;
    public boolean paused = false;
    public ArrayList pendingQueue = new ArrayList();

    // Raw list that is cast to PlaybackListener on every dispatch; adding the same listener twice
    // means it receives each event twice.
    public final ArrayList listeners = new ArrayList();
    public final Handler progressHandler = new Handler(new MessageDispatcher(2, this));

    public PlaybackManager() {
        // The one player is made with the manager and reports back to it.
        player = new AudioPlayer();
        player.listener = this;
    }

    public static PlaybackManager getInstance() {
        if (instance == null) instance = new PlaybackManager();
        return instance;
    }

    // ── API de listeners ──────────────────────────────────────────────────────

    public final void addListener(PlaybackListener l) {
        // Duplicates are kept.
        listeners.add(l);
    }

    public final void removeListener(PlaybackListener l) {
        // ArrayList.remove drops only the first matching entry.
        listeners.remove(l);
        // Playback is torn down once the last listener leaves, or at once if playback is paused
        // even though other listeners remain.
        if (listeners.isEmpty() || paused) reset();
    }

    // ── Control de reproducción ───────────────────────────────────────────────

    public final void prepareAt(int positionMs, String source) {
        if (player == null || source == null) return;
        paused = false;
        player.reset();
        // This is normally the manager itself, whose onLoading does nothing.
        PlayerListener callback = player.listener;
        if (callback != null) callback.onLoading();
        try {
            player.player.setDataSource(source);
            player.prepared = true;
        } catch (IOException e) {
            e.printStackTrace();
            onError(e.getMessage(), source);
        } catch (IllegalStateException e) {
            // Estado inválido: se reinicia el MediaPlayer y se reintenta una vez
            try {
                // Only IllegalStateException gets this single retry after a fresh reset; a second
                // failure of that kind is not caught here.
                player.reset();
                player.player.setDataSource(source);
                player.prepared = true;
            } catch (IOException e1) {
                e1.printStackTrace();
                onError(e1.getMessage(), source);
            }
        }
        try {
            // The start offset is stored on the player before asynchronous preparation begins, so
            // it is in place when preparation completes.
            player.seekPosition = positionMs;
            player.player.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        currentUrl = source;
    }

    public final void setSource(String source) {
        if (player == null || source == null) return;
        paused = false;
        player.load(source);
        currentUrl = source;
    }

    public final void resume(String url) {
        if (player == null || url == null) return;
        // For example, after pausing on "a", resume("a") continues the same MediaPlayer, while
        // resume("b") or an unpaused resume("a") loads the source again.
        boolean sameSource = url.equals(currentUrl);
        if (paused && sameSource) {
            paused = false;
            MediaPlayer mediaPlayer = player.player;
            if (mediaPlayer != null) {
                try {
                    if (!mediaPlayer.isPlaying()) {
                        player.applyVolume();
                        player.player.start();
                        player.paused = false;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // The existing tick is removed first so that only one progress message is queued.
            progressHandler.removeMessages(1);
            progressHandler.sendEmptyMessageDelayed(1, 200);
            for (Object p : listeners) ((PlaybackListener) p).onResumed();
        } else {
            paused = false;
            player.load(url);
            currentUrl = url;
        }
    }

    public final void pause() {
        if (player != null) {
            MediaPlayer mediaPlayer = player.player;
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) player.player.pause();
                    player.paused = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // The manager's flag copies the player's flag, so listeners hear onPaused only if the
            // player actually recorded the pause.
            paused = player.paused;
            if (paused) {
                progressHandler.removeMessages(1);
                for (Object p : listeners) ((PlaybackListener) p).onPaused();
            }
        }
    }

    public final void reset() {
        if (player != null) {
            player.reset();
        }
        currentUrl = null;
        paused = false;
        progressHandler.removeMessages(1);
    }

    public final void seekTo(int posMs) {
        MediaPlayer mediaPlayer = player.player;
        if (mediaPlayer != null) mediaPlayer.seekTo(posMs);
    }

    public final void setVolume(float vol) {
        // A volume of zero or below is ignored, and the previous volume stays in place.
        if (player != null && !(vol <= 0f)) {
            player.volume = vol;
            MediaPlayer mediaPlayer = player.player;
            if (mediaPlayer != null) {
                boolean playing;
                try {
                    playing = mediaPlayer.isPlaying();
                } catch (IllegalStateException e) {
                    playing = false;
                }
                // El volumen nuevo solo se aplica ya si está sonando
                if (playing) player.applyVolume();
            }
        }
    }

    public final boolean isPlaying() {
        if (player == null) return false;
        try {
            MediaPlayer mediaPlayer = player.player;
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    // ── PlayerListener ────────────────────────────────────────────────────────

    @Override public final void onLoading() {}

    @Override public final void onReady() {
        for (Object l : listeners) ((PlaybackListener) l).onPrepared();
        notifyProgress();
    }

    public final void notifyProgress() {
        MediaPlayer mediaPlayer = player.player;
        // Reads the position and duration once per tick and sends both to every listener.
        int cur = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        int dur = 0;
        try {
            // If getDuration throws, the duration falls back to 0, so listeners get
            // onProgress(cur, 0).
            dur = player.player.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Object l : listeners) ((PlaybackListener) l).onProgress(cur, dur);
        // Mensaje 1: siguiente lectura de progreso dentro de 200 ms
        progressHandler.removeMessages(1);
        progressHandler.sendEmptyMessageDelayed(1, 200);
    }

    @Override public final void onError(String msg, String url) {
        // The error clears currentUrl, so a later resume with the same URL reloads the source
        // instead of continuing.
        currentUrl = null;
        paused = false;
        for (Object l : listeners) ((PlaybackListener) l).onError(msg, url);
        progressHandler.removeMessages(1);
    }

    @Override public final void onReset() {
        // After a player reset, paused is cleared, so the next resume always loads the source
        // again.
        currentUrl = null;
        paused = false;
        for (Object l : listeners) ((PlaybackListener) l).onStopped();
        progressHandler.removeMessages(1);
    }

    @Override public final void onStateChanged() {
        currentUrl = null;
        paused = false;
        // The player's state change is treated like a stop: tracked source and pause state are
        // dropped and the progress tick is cancelled.
        for (Object l : listeners) ((PlaybackListener) l).onStateChanged();
        progressHandler.removeMessages(1);
    }
}
