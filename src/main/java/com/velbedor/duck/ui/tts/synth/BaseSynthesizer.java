/*
 * Holds the shared state and plumbing of a text-to-speech job, and subclasses drive it through
 * initSpeechParams and startSynthesizer. start resets every counter and flag, normalises the input
 * text and empties the temp directory before calling initSpeechParams; continueSynthesizer then
 * runs startSynthesizer on a fresh thread. Per-frame audio sits in numbered mp3 files beside the
 * temp path, and combineAudioFile either copies the single frame or joins the frames through
 * FfmpegTask into one synthesizer file. finishWithFile fills the result paths in ttsData and
 * reports to the listener, while notifyEnd and notifyFailed post the final callbacks to the main
 * thread.
 */
package com.velbedor.duck.ui.tts.synth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback2.CommandListener;
import app.callback2.FfmpegTask;
import app.file.FileUtils;
import app.session.SettingsStore;
import app.session.StoragePaths;

public abstract class BaseSynthesizer {

    /**
     * Passed to onSynthesizeEnd as the progress value when a failure code equals the string
     * "100055"; every other failure code maps to 500.
     */
    public static final int ERR_BUY_NEW_CHARACTER = 100055;
    /**
     * Callbacks for one job. onSynthesizeEnd and onSynthesizeFailed reach the listener on the main
     * thread through notifyEnd and notifyFailed, while finishWithFile calls onSynthesizeFile and
     * onSynthesizeCombine on whichever thread calls it.
     */
    public interface SynthesizerManageListener {
        void onSynthesizeRange(int begin, int end);
        void onSynthesizePlaying();

        void onSynthesizeEnd(int progress, String file);

        void onSynthesizePause();

        void onSynthesizePlayProgress(int progress);

        void onSynthesizeBufferProgress(int progress);

        void onSynthesizeFlameEnd(int currentFrame, String error);

        /**
         * May throw IOException; finishWithFile turns that into an end notice with progress 500
         * and the exception message.
         */
        void onSynthesizeFile(TtsData ttsData, int totalFrame) throws IOException;

        /**
         * combineAudioFile passes 1 before a multi-frame merge when not in continue mode, and
         * finishWithFile passes 2 after the file has been reported.
         */
        void onSynthesizeCombine(int status);

        void onSynthesizeFailed(String error);
    }

    /**
     * Caps how many runs continueSynthesizer starts in continue mode. It is static and volatile,
     * so all instances and threads share one value, and continueSync puts it back to 3.
     */
    protected static volatile int continueSize = 3;

    /**
     * Bound to the main looper, so end, failure and ffmpeg results are delivered on the UI thread.
     */
    protected final Handler mainHandler;
    protected TtsData ttsData;

    protected String text;
    protected String taskId;
    protected int totalBufferProgress;
    protected int totalFrames;
    protected int currentFrame;
    /**
     * Counts continue-mode runs against continueSize; start and continueSync reset it to 0.
     */
    protected int continueNum;
    protected boolean isCanceled;
    protected String voiceId;
    protected boolean isReset;
    protected boolean isOver;
    protected SynthesizerManageListener synthesizerManageListener;
    protected final Context context;
    /**
     * Held weakly so this long-lived object does not keep the UI context reachable;
     * getRequestContext falls back to the application context once it is collected.
     */
    private WeakReference<Context> uiContextRef;
    protected boolean onlySync;
    protected boolean isContinue;
    protected boolean isWorking;
    protected boolean isComplete = true;

    /**
     * Keeps the application context for long-lived use and remembers the given context weakly as
     * the UI context.
     */
    public BaseSynthesizer(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context.getApplicationContext();
        updateUiContext(context);
    }

    public abstract void initSpeechParams();

    /**
     * Prefers serializedText over text. A null ttdd leaves ttsData null and text empty.
     */
    public final void start(TtsData ttdd) {
        ttsData = ttdd;

        String raw = null;
        if (ttdd != null) {
            if (!TextUtils.isEmpty(ttdd.serializedText)) {
                raw = ttdd.serializedText;
            } else {
                raw = ttdd.text;
            }
        }
        text = normalizeInputText(raw);

        taskId = "";
        totalBufferProgress = 0;
        totalFrames = 0;
        currentFrame = 0;
        continueNum = 0;
        isCanceled = false;
        isWorking = false;
        isComplete = true;
        isOver = false;
        isReset = false;
        // Clearing before initSpeechParams stops frame files from an earlier job being picked up,
        // because combineAudioFile reads frames by index.
        clearPcmFile();
        initSpeechParams();
    }

    /**
     * Gives continuation a fresh budget of three runs. Does nothing once currentFrame has reached
     * totalFrames, for example frame 4 of 4.
     */
    public void continueSync(){
        continueNum = 0;
        continueSize = 3;
        if(currentFrame < totalFrames) {
            continueSynthesizer();
        }
    }

    /**
     * Runs startSynthesizer on a new thread unless the job is cancelled. In continue mode, each
     * run first raises continueNum and returns once it reaches continueSize, so with size 3 at
     * most three runs start per continueSync. A run also returns when the synthesizer file already
     * exists and continueNum has reached totalFrames.
     */
    public void continueSynthesizer() {
        new Thread() {
            @Override
            public void run() {
                if (isContinue) {
                    if (isCanceled) {
                        return;
                    }
                    if (continueNum >= continueSize) {
                        return;
                    }
                    continueNum++;
                    File destFile = new File(getSynthesizerFilePath());
                    if (destFile.exists()) {
                        if(continueNum >= totalFrames) return;
                    }
                    startSynthesizer();
                } else {
                    if (isCanceled) {
                        return;
                    }
                    startSynthesizer();
                }
            }
        }.start();
    }

    public abstract void startSynthesizer();

    /**
     * Only sets flags and reports a pause; a running startSynthesizer is not stopped here.
     * finishWithFile later ends a cancelled job with progress 500.
     */
    public void cancel() {
        isCanceled = true;
        isWorking = false;
        if (synthesizerManageListener != null)
            synthesizerManageListener.onSynthesizePause();
    }

    /**
     * Frame i is the temp path plus ".i.mp3", so frame 2 becomes "<tmp>.2.mp3". combineAudioFile
     * reads frames 0 to totalFrames-1 by this name.
     */
    public final String getFrameFilePath(int i) {
        return getTmpPath() + "." + i + ".mp3";
    }

    /**
     * Creates the external temp directory if it is missing and returns its path; the other path
     * methods append suffixes to it.
     */
    public String getTmpPath() {
        String extDir = StoragePaths.getExternalTmpDir();
        File dir = new File(extDir);
        if (!dir.exists()) dir.mkdirs();
        return extDir;
    }

    public String getSynthesizerFilePath() {
        return getTmpPath() + ".synthesizer.mp3";
    }

    public String getLrcFilePath() {
        return getTmpPath() + "lrc.lrc";
    };



    /**
     * Drops every code point outside the Basic Multilingual Plane, which covers most emoji.
     * Stepping by code point keeps surrogate pairs together, so no lone surrogate is left in the
     * result.
     */
    private static String filterEmoji(String source) {
        if (TextUtils.isEmpty(source)) return "";
        StringBuilder result = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (!Character.isSupplementaryCodePoint(cp)) {
                result.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return result.toString();
    }

    /**
     * Turns newlines into commas and non-breaking or ideographic spaces into plain spaces, deletes
     * the literal "|&|", collapses whitespace runs to one space, then strips supplementary
     * characters. For example, "a\n\nb" becomes "a,,b". Null or empty input gives "". If the chain
     * throws, the value from before that assignment is used.
     */
    public static String normalizeInputText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String normalized = text;
        try {
            normalized = text.replaceAll("\n", ",")
                    .replaceAll("\r\n", ",")
                    .replaceAll("\u00A0", " ")
                    .replaceAll("\u3000", " ")
                    .replaceAll("\\|&\\|", "");
            normalized = replaceSpace(normalized);
        } catch (Exception e) {
        }
        return filterEmoji(normalized);
    }

    /**
     * Runs normalizeInputText, then the web punctuation mapping, then replaces control characters
     * with spaces.
     */
    public static String normalizeWebText(String text) {
        String output = normalizeInputText(text);
        output = normalizeWebTextOnly(output);
        return filterControlChars(output);
    }

    /**
     * Maps many full-width and ASCII punctuation marks to commas, so "a(b)" becomes "a,b,". It
     * also turns asterisks into a fixed Chinese character, removes double quotes and ☺, and
     * replaces control characters with spaces. Each step reassigns output, so an exception keeps
     * the replacements made so far.
     */
    public static String normalizeWebTextOnly(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String output = text;
        try {
            output = output.replaceAll("\n", ",");
            // Written as \\$ because a bare $ in a replacement string starts a group reference;
            // the result is a plain dollar sign.
            output = output.replaceAll("\uFF04", "\\$");
            output = output.replaceAll("\uFF40", ",");
            output = output.replaceAll("\uFF5E", ",");
            output = output.replaceAll("\uFF01", ",");
            output = output.replaceAll("@", ",");
            output = output.replaceAll("\uFF03", ",");
            output = output.replaceAll("\u2026\u2026", ",");
            output = output.replaceAll("&", ",");
            output = output.replaceAll("\uFF0A", ",");
            output = output.replaceAll("\uFF08", ",");
            output = output.replaceAll("\uFF09", ",");
            output = output.replaceAll("[\uFF1A]", ",");
            output = output.replaceAll("\uFF1F", ",");
            output = output.replaceAll("\uFF0F", ",");
            output = output.replaceAll("\uFF5C", ",");
            output = output.replaceAll("[\u300A]", ",");
            output = output.replaceAll("[\u300B]", ",");
            output = output.replaceAll("[\uFF1B]", ",");
            output = output.replaceAll("[\u3002]", ",");
            output = output.replaceAll("~", ",");
            output = output.replaceAll("!", ",");
            output = output.replaceAll("@", ",");
            output = output.replaceAll("#", ",");
            output = output.replaceAll("&", ",");
            output = output.replaceAll("/^", ",");
            output = output.replaceAll("[:]", ",");
            output = output.replaceAll("[*]", "乘");
            output = output.replaceAll("[(]", ",");
            output = output.replaceAll("[)]", ",");
            output = output.replaceAll("[|]", ",");
            output = output.replaceAll("[<]", ",");
            output = output.replaceAll("[>]", ",");
            output = output.replaceAll("[;]", ",");
            output = output.replaceAll("：", ",");
            output = output.replaceAll("\\：", ",");
            output = output.replaceAll("\\”", ",");
            output = output.replaceAll("\\“", ",");
            output = output.replaceAll("☺", "");
            output = output.replaceAll("\"", "");
            output = filterControlChars(output);
        } catch (Exception e) {
            // ignore
        }
        return output;
    }

    /**
     * Compiles the pattern on every call. Any whitespace run becomes one space, so "a \t b"
     * becomes "a b".
     */
    private static String replaceSpace(String input) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(input);

        return m.replaceAll(" ");
    }

    public final int getTotalFrames() {
        return totalFrames;
    }

    public final int getTotalBufferProgress() {
        return totalBufferProgress;
    }

    /**
     * Returns the UI context while it is still reachable, otherwise the application context.
     */
    public final Context getRequestContext() {
        Context uiContext = uiContextRef == null ? null : uiContextRef.get();
        return uiContext == null ? context : uiContext;
    }

    /**
     * Passing null drops the UI context, so requests use the application context.
     */
    public final void updateUiContext(Context context) {
        if (context == null) {
            uiContextRef = null;
        } else {
            uiContextRef = new WeakReference<>(context);
        }
    }

    public final void setOnlySync(boolean onlySync) {
        this.onlySync = onlySync;
    }

    public final void setSynthesizerManageListener(
            SynthesizerManageListener listener) {
        this.synthesizerManageListener = listener;
    }

    /**
     * Empties the temp directory and recreates it in case clearing removed it.
     */
    public void clearPcmFile() {
        FileUtils.clearDirectory(getTmpPath());
        File dir = new File(getTmpPath());
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * Expects ttsData to have been set by start. A cancelled job or a missing file ends with
     * progress 500. Otherwise it records the file path and sets lrcFileName only when the isSrt
     * setting is non-empty and not "0". It then reports the file with a frame count of at least 1,
     * sends combine status 2 and ends with progress 0.
     */
    public void finishWithFile(final File resultFile) {
        if (isCanceled) {
            notifyEnd(500, "合成失败");
            return;
        }
        if (resultFile == null || !resultFile.exists()) {
            notifyEnd(500, "合成失败");
            return;
        }
        ttsData.rawPcmFileName = resultFile.getAbsolutePath();
        boolean hasSrt = !android.text.TextUtils.isEmpty((String) SettingsStore.get("0", "isSrt")) && !"0".equals((String) SettingsStore.get("0", "isSrt"));
        ttsData.lrcFileName = hasSrt ? getLrcFilePath() : "";
        try {
            if(synthesizerManageListener != null) {
                synthesizerManageListener.onSynthesizeFile(ttsData, totalFrames <= 0 ? 1 : totalFrames);
                synthesizerManageListener.onSynthesizeCombine(2);
            }
        } catch (IOException ex) {
            notifyEnd(500, ex.getMessage() != null ? ex.getMessage() : "合成失败");
            return;
        }
        notifyEnd(0, "");
    }

    /**
     * A null file name becomes "" before it reaches the listener.
     */
    private void dispatchNotifyEnd(int progress, String file) {
        if (synthesizerManageListener != null) {
            synthesizerManageListener.onSynthesizeEnd(progress, file == null ? "" : file);
        }
    }

    /**
     * Reports the failure first, then an end whose progress is ERR_BUY_NEW_CHARACTER for code
     * "100055" and 500 for any other code.
     */
    private void dispatchNotifyFailed(String code, String file) {
        if (synthesizerManageListener != null) {
            synthesizerManageListener.onSynthesizeFailed(code);
            int progress = "100055".equals(code)
                    ? ERR_BUY_NEW_CHARACTER
                    : 500;
            synthesizerManageListener.onSynthesizeEnd(progress, file == null ? "" : file);
        }
    }

    /**
     * Clears isWorking at once on the calling thread; the callback itself runs later on the main
     * thread.
     */
    public void notifyEnd(final int progress, final String file) {
        isWorking = false;
        mainHandler.post(() -> dispatchNotifyEnd(progress, file));
    }

    public void notifyFailed(final String code, final String file) {
        isWorking = false;
        mainHandler.post(() -> dispatchNotifyFailed(code, file));
    }

    /**
     * Replaces each character below 0x20, including tab and newline, and DEL with a space, so the
     * length stays the same.
     */
    private static String filterControlChars(String source) {
        if (TextUtils.isEmpty(source)) return "";
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c < 0x20 || c == 0x7F) {
                chars[i] = ' ';
            }
        }
        return new String(chars);
    }

    /**
     * With at most one frame, it copies frame 0 to the synthesizer file and finishes with it, or
     * ends with 500 if frame 0 is missing. With more frames, it joins the existing non-empty frame
     * files in index order, separated by '|', and skips gaps. For example, frames 0 and 2 give
     * "<tmp>.0.mp3|<tmp>.2.mp3". That string becomes the FfmpegTask input.
     */
    public void combineAudioFile(HashMap<String, Object> params) {
        if(totalFrames <= 1) {
            File one = new File(getTmpPath() + ".0" + ".mp3");
            if(one.exists()) {
                FileUtils.copyFileQuietly(one.getAbsolutePath(), getSynthesizerFilePath());
                finishWithFile(new File(getSynthesizerFilePath()));
            } else {
                notifyEnd(500,"下载失败");
            }
        } else {
            // Combine status 1 is sent only outside continue mode.
            if(!isContinue)
                if (synthesizerManageListener != null) synthesizerManageListener.onSynthesizeCombine(1);
            final StringBuilder inputs = new StringBuilder();
            for (int i = 0; i < totalFrames; i++) {
                final File f = new File(getFrameFilePath(i));
                if (f.exists() && f.length() > 0) {
                    if (inputs.length() > 0) inputs.append('|');
                    inputs.append(f.getAbsolutePath());
                }
            }
            if (inputs.length() == 0) {
                notifyEnd(500, "合并失败");
                return;
            }
            String in = inputs.toString();
            String out = getSynthesizerFilePath();
            CommandListener commandListener = new CommandListener() {
                @Override
                public void cmdProgress(int progress) {

                }

                @Override
                public void cmdResult(final int code, final String error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchCmdResult(code, error);
                        }
                    });
                }

                // Success needs both exit code 0 and an existing output file. Otherwise the ffmpeg
                // error text, or a default message, ends the job with 500.
                private void dispatchCmdResult(final int code, final String error) {
                    File result = new File(getSynthesizerFilePath());
                    if (code == 0 && result.exists()) {
                        finishWithFile(result);
                        return;
                    }
                    notifyEnd(500, TextUtils.isEmpty(error) ? "合并失败" : error);
                }
            };
            // The task object is not kept here; its outcome arrives only through commandListener.
            new FfmpegTask(in, out, commandListener);
        }
    }

    public final boolean isOnlySync(){
        return onlySync;
    }

    /**
     * Switches continueSynthesizer between its counted continue mode and a plain single run.
     */
    public final void setContinue(boolean aContinue){
        isContinue = aContinue;
    }
}
