/*
 * Carries the context of one synthesis command: activity, files, text and start time. When the
 * command reports a result, it posts TtsSaveRunnable to the activity's uiHandler with the result
 * code, message and all captured values. Progress reports are ignored.
 */
package com.velbedor.duck.ui.main;

import app.callback2.CommandListener;

import java.io.File;

public final class TtsSynthCallback implements CommandListener {

    public final TextToSpeechActivity activity;

    public final File audioFile;

    public final File tempFile;

	public final String text;

    public final File file;

    public final long startTime;

    public final File outputFile;

    /**
     * Argument order differs from field order: file1 becomes file, file2 audioFile, file3 tempFile
     * and file4 outputFile.
     */
    public TtsSynthCallback(TextToSpeechActivity texttospeechactivity, File file1, String s, long l, File file2, File file3, File file4) {
        activity = texttospeechactivity;
        file = file1;
        text = s;
        startTime = l;
        audioFile = file2;
        tempFile = file3;
        outputFile = file4;
    }

    @Override
    public void cmdProgress(int i)
    {
    }

    @Override
    public void cmdResult(int i, String s)
    {
        activity.uiHandler.post(new TtsSaveRunnable(TtsSynthCallback.this, i, file, text, startTime, audioFile, tempFile, outputFile));
    }
}
