// Stand-in for FmodSound (voice effects over FMOD). The effect is done by the machine's ffmpeg
// (through Mobile-FFmpeg's stand-in): saveSound renders the effect into a file; playSound renders
// it into a temporary file and plays that with MediaPlayer, returning when playback ends or is
// stopped. Effect types: 1 funny, 2 uncle, 3 girl, 4 robot, 5 ethereal, 6 chorus, 7 horror.
package com.demon.fmodsound;

import android.media.MediaPlayer;

import com.arthenica.mobileffmpeg.FFmpeg;

import org.fmod.FMOD;

import java.io.File;

public final class FmodSound {
    public static final FmodSound INSTANCE = new FmodSound();

    public static final int MODE_NORMAL = 0;

    /** Told how saving a sound with an effect ended. */
    public interface ISaveSoundListener {
        void onSaveFinished(String path, String savePath, int type);

        void onSaveError(String msg);
    }

    private final Object lock = new Object();
    private volatile boolean playing;
    private MediaPlayer player;

    private FmodSound() {
    }

    /** The ffmpeg audio filter of an effect type (type 0 keeps the sound as it is). */
    public static String filterOf(int type) {
        switch (type) {
            case 0:
                return "anull";
            case 1:
                return "aresample=44100,asetrate=44100*1.6,aresample=44100";
            case 2:
                return "aresample=44100,asetrate=44100*0.8,aresample=44100,atempo=1.25";
            case 3:
                return "aresample=44100,asetrate=44100*1.4,aresample=44100,atempo=0.714";
            case 4:
                return "afftfilt=real='hypot(re,im)*sin(0)':imag='hypot(re,im)*cos(0)':win_size=512:overlap=0.75";
            case 5:
                return "aecho=0.8:0.9:1000:0.3";
            case 6:
                return "chorus=0.5:0.9:50|60|40:0.4|0.32|0.3:0.25|0.4|0.3:2|2.3|1.3";
            case 7:
                return "aresample=44100,asetrate=44100*0.7,aresample=44100,atempo=1.43,aecho=0.8:0.88:60:0.4";
            default:
                throw new IllegalArgumentException("unknown sound effect " + type);
        }
    }

    /** Writes the sound at path, with the effect, to savePath; 0 on success, else ffmpeg's code. */
    public int saveSound(String path, int type, String savePath) {
        String[] args = {"-y", "-i", path, "-vn", "-af", filterOf(type), savePath};
        return FFmpeg.execute(args);
    }

    /** Saves like saveSound and tells the listener how it ended. */
    public void saveSound(String path, int type, String savePath, ISaveSoundListener listener) {
        int rc;
        try {
            rc = saveSound(path, type, savePath);
        } catch (IllegalArgumentException e) {
            listener.onSaveError(e.getMessage());
            return;
        }
        if (rc == 0) {
            listener.onSaveFinished(path, savePath, type);
        } else {
            listener.onSaveError("ffmpeg exit code " + rc);
        }
    }

    /** Plays the sound with the effect; returns when playback ends or stopPlay is called. */
    public void playSound(String path, int type) {
        stopPlay();
        String filter = filterOf(type);
        File out = new File(FMOD.cacheDir(), "fmod_preview.wav");
        playing = true;
        try {
            int rc = FFmpeg.execute(new String[]{"-y", "-i", path, "-vn", "-af", filter, out.getAbsolutePath()});
            if (rc != 0 || !playing) {
                return;
            }
            MediaPlayer mp = new MediaPlayer();
            synchronized (lock) {
                if (!playing) {
                    mp.release();
                    return;
                }
                player = mp;
            }
            mp.setDataSource(out.getAbsolutePath());
            mp.setOnCompletionListener(m -> stopPlay());
            mp.prepare();
            mp.start();
            synchronized (lock) {
                while (playing) {
                    lock.wait(200);
                }
            }
        } catch (Exception e) {
            stopPlay();
        } finally {
            playing = false;
        }
    }

    public void stopPlay() {
        synchronized (lock) {
            playing = false;
            if (player != null) {
                try {
                    player.stop();
                } catch (IllegalStateException ignored) {
                    // not started yet
                }
                player.release();
                player = null;
            }
            lock.notifyAll();
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
