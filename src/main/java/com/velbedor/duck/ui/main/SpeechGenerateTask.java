package com.velbedor.duck.ui.main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Second step of saving speech with pauses at its start and end (playWithPauseSegments): once
 * the start silence exists it has the end silence made, then joins start silence, speech and end
 * silence (MP3 frames, so the files are joined as they are) into the merged file, which
 * TtsSynthCallback saves; a failed join saves the plain speech instead.
 */
public final class SpeechGenerateTask implements Runnable {
    public final TextToSpeechActivity activity;
    public final float endPause;
    public final File endSilence;
    public final File audioFile;
    public final String text;
    public final float startPause;
    public final File startSilence;
    public final File mergedFile;
    public final long cacheKeySeed;
    public boolean endReady;

    public SpeechGenerateTask(TextToSpeechActivity activity, float endPause, File endSilence, File audioFile, String text,
                              float startPause, File startSilence, File mergedFile, long cacheKeySeed) {
        this.activity = activity;
        this.endPause = endPause;
        this.endSilence = endSilence;
        this.audioFile = audioFile;
        this.text = text;
        this.startPause = startPause;
        this.startSilence = startSilence;
        this.mergedFile = mergedFile;
        this.cacheKeySeed = cacheKeySeed;
    }

    @Override
    public void run() {
        if (!endReady) {
            endReady = true;
            activity.generateSilence(endPause, endSilence, this, new SaveAudioTask(activity, audioFile, text, 0));
            return;
        }
        int result = 0;
        try (OutputStream out = new FileOutputStream(mergedFile)) {
            if (startPause > 0) {
                copy(startSilence, out);
            }
            copy(audioFile, out);
            if (endPause > 0) {
                copy(endSilence, out);
            }
        } catch (IOException e) {
            result = 1;
        }
        new TtsSynthCallback(activity, mergedFile, text, cacheKeySeed, audioFile, startSilence, endSilence).cmdResult(result, "");
    }

    public static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
