/*
 * A Runnable that calls the activity's saveAndShowResult with the stored file and text and 0L as
 * the last argument, so the save can be queued on a handler and run later. Both mode branches make
 * the same call, so mode does not change what runs.
 */
package com.velbedor.duck.ui.main;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Runnable that hands the file and text to the activity's save routine
 */
public final class SaveAudioTask implements Runnable {
    public final int mode;
    public final TextToSpeechActivity activity;
    public final File file;
    public final String text;

    public SaveAudioTask(TextToSpeechActivity activity, File file, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.file = file;
        this.text = text;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                Pattern pattern = TextToSpeechActivity.delayPattern;
                activity.saveAndShowResult(file, text, 0L);
                break;
            default:
                Pattern pattern2 = TextToSpeechActivity.delayPattern;
                activity.saveAndShowResult(file, text, 0L);
                break;
        }
    }
}
