/*
 * Runs after synthesis to save and show the result. It picks the source file and offset by index
 * and file contents. Then it deletes the working files.
 */
package com.velbedor.duck.ui.main;

import java.io.File;
import java.util.regex.Pattern;

public final class TtsSaveRunnable implements Runnable {
    public final TtsSynthCallback owner;
    public final int index;
    public final String label;
    public final File file;
    public final long startOffset;
    public final File tempFile;
    public final File targetFile;
    public final File cacheFile;

    public TtsSaveRunnable(TtsSynthCallback onSuccess, int i, File file, String label, long j, File file2, File file3, File file4) {
        this.owner = onSuccess;
        this.index = i;
        this.file = file;
        this.label = label;
        this.startOffset = j;
        this.tempFile = file2;
        this.targetFile = file3;
        this.cacheFile = file4;
    }

    @Override
    public final void run() {
        TextToSpeechActivity textToSpeechActivity = this.owner.activity;
        int i = this.index;
        File file = this.file;
        String str = this.label;
        // The primary file is used with its start offset only for index 0 and only when that file
        // exists and is not empty. For example, index 0 with a zero-length file falls back to
        // tempFile with offset 0, as does any other index.
        if (i == 0 && file.exists() && file.length() > 0) {
            Pattern pattern2 = TextToSpeechActivity.delayPattern;
            textToSpeechActivity.saveAndShowResult(file, str, this.startOffset);
        } else {
            Pattern pattern3 = TextToSpeechActivity.delayPattern;
            textToSpeechActivity.saveAndShowResult(this.tempFile, str, 0L);
        }
        textToSpeechActivity.getClass();
        // These deletions run on both branches, after saveAndShowResult returns. They remove
        // targetFile, cacheFile and the primary file, but not tempFile.
        TextToSpeechActivity.deleteFile(this.targetFile);
        TextToSpeechActivity.deleteFile(this.cacheFile);
        TextToSpeechActivity.deleteFile(file);
    }
}
