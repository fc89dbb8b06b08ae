/*
 * Turns text into speech through a web service, one audio frame at a time, and then joins the
 * frames into one file. Short text (up to 300 characters after normalization) goes out as a single
 * "12001" request. Longer text is first split by the server ("12012"), and each piece is then
 * requested with "12014" in order, using currentFrame as the shared cursor. Every response and
 * download is checked against the current frame, voice, speed and frame text, so stale callbacks
 * are dropped. After the last frame, a server-supplied intact file is downloaded, or the local
 * frame files are joined with FfmpegTask.
 */
package com.velbedor.duck.ui.tts.synth;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.ApiServices;
import com.my.mylib.bizinterface.http.DownloadListener;
import com.velbedor.duck.ui.tts.TtsSubtitleSource;

import app.callback2.CommandListener;
import app.callback2.FfmpegTask;
import logging.Logger;
import app.session.SettingsStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebSynthesizer extends BaseSynthesizer {
    private static final String TAG = "WebSynthesizer";

    private final Gson gson = new Gson();
    /**
     * Frame texts returned by the split request, indexed by frame number. The list is not cleared
     * by initSpeechParams, so a non-empty list together with a taskId makes the next run resume
     * instead of splitting again.
     */
    private List<String> splitTexts = new ArrayList<>();
    /**
     * Whole-audio URL taken from the last frame's response, only in multi-frame mode; when it is
     * empty, finishAllFrames joins the local frames instead.
     */
    private String intactAudioUrl;
    /**
     * Filled only by requestFrame for the last of several frames; every single-frame path resets
     * it to null, so finishAllFrames passes an empty map in that case.
     */
    private HashMap<String, Object> lastParam;
    private int pitchRate;
    /**
     * Raw SRT and LRC texts for the last frame, reset at the start of each run and again before
     * each subtitle fetch.
     */
    private String subtitleSrtText = "";
    private String subtitleLrcText = "";
    /**
     * Kept as a string because callbacks compare it with TextUtils.equals against the speed
     * captured when the request was sent.
     */
    private String speechRate;
    private String serializedText;

    public WebSynthesizer(Context context) {
        super(context);
    }

    /**
     * Setting isReset before the check means that, if no pause is pending, the next 3-frame
     * boundary in resetContinueData is cleared at once. When paused, the continue counters are
     * restored, and work resumes only if frames remain; isReset then goes back to false so a later
     * boundary can pause again.
     */
    @Override
    public void continueSync() {
        isReset = true;
        if (isOver) {
            continueNum = 0;
            continueSize = 3;
            isOver = false;
            if (currentFrame < totalFrames) {
                isReset = false;
                continueSynthesizer();
            }
        }
    }

    @Override
    public void initSpeechParams() {
        voiceId = (String) SettingsStore.get("al_sijia", "VoicePersonId");
        speechRate = String.valueOf(SettingsStore.getVoiceSpeed());
        // Prefers the serialized markup carried in ttsData when it is non-empty, and otherwise
        // falls back to the raw text.
        serializedText = ttsData != null && !TextUtils.isEmpty(ttsData.serializedText)
                ? ttsData.serializedText : text;
        // The normalized result is what the 300-character checks measure and what gets sent, so
        // edge pauses never count toward the limit.
        text = normalizeWebTextOnly(TtsMarkup.stripEdgePauses(serializedText).trim());
        // Without ttsData the stored "Intonation" is read after migrating tone settings. With
        // ttsData a non-zero pitchRate wins, otherwise intonation is used; for example pitchRate 0
        // and intonation 5 give 5.
        if (ttsData == null) {
            SettingsStore.migrateToneSettings();
            pitchRate = TtsTone.clampPitch((Integer) SettingsStore.get(0, "Intonation"));
        } else {
            pitchRate = ttsData.pitchRate != 0 ? ttsData.pitchRate : ttsData.intonation;
        }
        // Clamped again because the ttsData branch above takes its values unclamped.
        pitchRate = TtsTone.clampPitch(pitchRate);
        Logger.log(2, TAG, "tone level=" + (ttsData == null ? TtsTone.pitchToLevel(pitchRate) : TtsTone.clampLevel(ttsData.toneLevel))
                + ", pitchRate=" + pitchRate + ", mappingVersion=2");
        // Clears results from a previous run so an old intact URL or old subtitles cannot reach
        // this run's output.
        intactAudioUrl = "";
        subtitleSrtText = "";
        subtitleLrcText = "";

        if (TextUtils.isEmpty(text)) {
            notifyEnd(500, "请输入有效文本");
            return;
        }

        // A sync-only request for short text always takes the single-frame path, even if a taskId
        // is left over.
        if (onlySync && text.length() <= 300) {
            isWorking = true;
            totalFrames = 1;
            currentFrame = 0;
            lastParam = null;
            startSynthesizer();
            return;
        }

        // A taskId is only usable together with saved split texts, so an empty list discards it.
        if (splitTexts == null || splitTexts.isEmpty()) {
            taskId = "";
        }

        // Resuming a task: short text still goes as one frame, while long text keeps the current
        // currentFrame and continues from it, with the frame count taken from the saved list.
        if (!TextUtils.isEmpty(taskId)) {
            if (text.length() <= 300) {
                isWorking = true;
                totalFrames = 1;
                currentFrame = 0;
                lastParam = null;
                startSynthesizer();
            } else {
                isWorking = true;
                totalFrames = splitTexts.size();
                continueSynthesizer();
            }
            return;
        }

        if (text.length() <= 300) {
            isWorking = true;
            totalFrames = 1;
            currentFrame = 0;
            lastParam = null;
            startSynthesizer();
            return;
        }

        // Long text with no task yet: the server splits it, and requestSplitText starts frame 0.
        requestSplitText();
    }

    @Override
    public void startSynthesizer() {
        if (!isWorking || isCanceled) {
            return;
        }
        // A frame file larger than 1000 bytes counts as already synthesized and skips the network.
        // After an interruption, frames that were already fetched pass straight to
        // onSynthesisCompleted.
        File currentFile = new File(getFrameFilePath(currentFrame));
        if (currentFile.exists() && currentFile.length() > 1000L) {
            onSynthesisCompleted();
            return;
        }
        // Single-frame mode sends the whole text; multi-frame mode indexes splitTexts, and any
        // out-of-range frame ends the run with an error.
        if (totalFrames <= 1) {
            requestSingleFrame(text, voiceId, speechRate, currentFrame);
        } else if (currentFrame >= 0 && currentFrame < splitTexts.size()) {
            requestFrame(splitTexts.get(currentFrame), voiceId, speechRate, currentFrame);
        } else {
            notifyEnd(500, "分帧异常");
        }
    }

    private void requestSplitText() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("text", text);
        TtsWebRequest.request(getRequestContext(), "12012", gson.toJson(param), 0,
                new TtsWebRequest.Callback() {
                    @Override
                    public void onSuccess(String data) {
                        SynInfos synInfos = (SynInfos) gson.fromJson(data, SynInfos.class);
                        // serverUri is read as the list of frame texts; a null result or list
                        // becomes empty so the checks below can fail cleanly.
                        splitTexts = synInfos != null && synInfos.serverUri != null
                                ? synInfos.serverUri : new ArrayList<>();
                        taskId = synInfos == null ? "" : synInfos.taskId;
                        totalFrames = synInfos == null ? 0 : synInfos.totalFrames;
                        // When the server reports no frame count, the number of returned texts is
                        // used instead.
                        if (totalFrames <= 0) {
                            totalFrames = splitTexts.size();
                        }
                        if (splitTexts.isEmpty() || totalFrames <= 0) {
                            notifyEnd(500, "分帧失败");
                            return;
                        }
                        isWorking = true;
                        currentFrame = 0;
                        // Starting is posted to mainHandler and skipped if the run was canceled in
                        // the meantime.
                        mainHandler.post(() -> {
                            if (!isCanceled) {
                                startSynthesizer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        notifyFailed(code, msg);
                    }
                });
    }

    private void requestFrame(String frameText, String targetVoice, String targetSpeed, int frame) {
        HashMap<String, Object> param = buildBaseParam(frameText);
        param.put("currentFrame", String.valueOf(frame));
        param.put("totalFrame", String.valueOf(totalFrames));
        param.put("taskId", taskId);
        param.put("isSrt", "1");
        HashMap<String, String> advance = new HashMap<>();
        advance.put("afterTextTime", "0");
        advance.put("beforeTextTime", "2");
        advance.put("loopTime", "1");
        advance.put("musicEndTime", "-1");
        advance.put("musicStartTime", "0");
        advance.put("musicVolumeRatio", "1");
        advance.put("textInterval", "0");
        advance.put("textVolumeRatio", "1");
        param.put("advance", advance);
        // Only the request for the final frame records its task and advance fields in lastParam.
        if (frame + 1 == totalFrames) {
            lastParam = new HashMap<>();
            lastParam.put("currentFrame", String.valueOf(frame));
            lastParam.put("totalFrame", String.valueOf(totalFrames));
            lastParam.put("taskId", taskId);
            lastParam.put("advance", advance);
            lastParam.put("isSrt", "1");
        }
        TtsWebRequest.request(getRequestContext(), "12014", gson.toJson(param), 0,
                new TtsWebRequest.Callback() {
                    @Override
                    public void onSuccess(String data) {
                        // Frame, voice, speed and text are the values captured at request time, so
                        // handleFrameResponse can tell whether this reply is still wanted.
                        handleFrameResponse(data, frameText, targetVoice, targetSpeed, frame);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        notifyFailed(code, msg);
                    }
                });
    }

    private void requestSingleFrame(String frameText, String targetVoice, String targetSpeed, int frame) {
        HashMap<String, Object> param = buildBaseParam(frameText);
        HashMap<String, String> advance = new HashMap<>();
        advance.put("afterTextTime", "0");
        advance.put("beforeTextTime", "2");
        advance.put("loopTime", "1");
        advance.put("musicEndTime", "-1");
        advance.put("musicStartTime", "0");
        advance.put("musicVolumeRatio", "1");
        // The single-frame request uses a textInterval of "3", whereas frame requests use "0".
        advance.put("textInterval", "3");
        advance.put("textVolumeRatio", "1");
        param.put("advance", advance);
        TtsWebRequest.request(getRequestContext(), "12001", gson.toJson(param), 0,
                new TtsWebRequest.Callback() {
                    @Override
                    public void onSuccess(String data) {
                        handleFrameResponse(data, frameText, targetVoice, targetSpeed, frame);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        notifyFailed(code, msg);
                    }
                });
    }

    private void handleFrameResponse(String data, String frameText, String targetVoice, String targetSpeed, int frame) {
        if (isCanceled) {
            return;
        }
        // Drops the reply if the cursor has moved on or the voice or speed changed after the
        // request was sent.
        if (frame != currentFrame || !TextUtils.equals(targetSpeed, speechRate) || !TextUtils.equals(targetVoice, voiceId)) {
            return;
        }
        // Drops the reply if the text sent no longer matches what this frame should contain, for
        // example after a new split replaced splitTexts.
        if ((totalFrames > 1 && (frame < 0 || frame >= splitTexts.size() || !TextUtils.equals(frameText, splitTexts.get(frame))))
                || (totalFrames <= 1 && !TextUtils.equals(frameText, text))) {
            return;
        }
        // Another reply may already have written this frame; if so, the run just advances.
        File currentFile = new File(getFrameFilePath(currentFrame));
        if (currentFile.exists() && currentFile.length() > 1000L) {
            onSynthesisCompleted();
            return;
        }

        SynInfos synInfos = (SynInfos) gson.fromJson(data, SynInfos.class);
        String mp3Url = resolveFrameUrl(synInfos);
        if (synInfos == null || TextUtils.isEmpty(mp3Url)) {
            notifyEnd(500, "合成失败");
            return;
        }
        // The intact URL is kept only in multi-frame mode; single-frame output goes through
        // combineAudioFile instead.
        if (totalFrames > 1 && isLastFrameResponse(synInfos, frame) && !TextUtils.isEmpty(synInfos.intactRawUrl)) {
            intactAudioUrl = synInfos.intactRawUrl;
        }
        // Only the last frame fetches subtitles, and its audio download waits until that finishes.
        if (isLastFrameResponse(synInfos, frame)) {
            downloadSubtitleThenFrame(synInfos, mp3Url, frame, frameText, targetVoice, targetSpeed);
        } else {
            downloadFrame(mp3Url, frame);
        }
    }

    /**
     * The server's own counters decide when it reports a frame total; for example currentFrame 4
     * of totalFrame 5 is last regardless of the local frame. Otherwise the local cursor decides.
     */
    private boolean isLastFrameResponse(SynInfos synInfos, int frame) {
        if (synInfos == null) {
            return frame + 1 == totalFrames;
        }
        return synInfos.totalFrame > 0
                ? synInfos.currentFrame + 1 == synInfos.totalFrame
                : frame + 1 == totalFrames;
    }

    private void downloadSubtitleThenFrame(SynInfos synInfos, String mp3Url, int frame,
                                           String frameText, String targetVoice, String targetSpeed) {
        if (ttsData != null) {
            ttsData.subtitleText = "";
        }
        // When the "isSrt" setting is not "1", subtitles are skipped, but the frame is still
        // downloaded if the request is still valid.
        if (!"1".equals((String) SettingsStore.get("0", "isSrt"))) {
            if (isRequestStillValid(frame, frameText, targetVoice, targetSpeed)) {
                downloadFrame(mp3Url, frame);
            }
            return;
        }
        subtitleSrtText = "";
        subtitleLrcText = "";
        // The two lookups use opposite precedence: SRT prefers srtUrl, while LRC prefers
        // ossLrcUrl.
        String srtUrl = !TextUtils.isEmpty(synInfos.srtUrl) ? synInfos.srtUrl : synInfos.ossSrtUrl;
        String lrcUrl = !TextUtils.isEmpty(synInfos.ossLrcUrl) ? synInfos.ossLrcUrl : synInfos.lrcUrl;
        String originText = resolveSubtitleDisplayText();
        // SRT is fetched first. If selecting from the SRT alone already yields text, the LRC
        // download is skipped; otherwise LRC is tried before the frame audio is downloaded.
        downloadSubtitle(srtUrl, "subtitle.srt", frame, frameText, targetVoice, targetSpeed, () -> {
            String selected = TtsSubtitleSource.select(subtitleSrtText, "", originText);
            if (!selected.isEmpty()) {
                applySubtitleAndDownloadFrame(mp3Url, frame, frameText, targetVoice, targetSpeed);
                return;
            }
            downloadSubtitle(lrcUrl, "lrc.lrc", frame, frameText, targetVoice, targetSpeed,
                    () -> applySubtitleAndDownloadFrame(mp3Url, frame, frameText, targetVoice, targetSpeed));
        });
    }

    private void downloadSubtitle(String url, String fileName, int frame, String frameText,
                                  String targetVoice, String targetSpeed, Runnable next) {
        // A missing URL simply continues the chain without subtitle text.
        if (TextUtils.isEmpty(url)) {
            next.run();
            return;
        }
        ApiServices.download(url, getTmpPath(), fileName, new DownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                // A stale success ends the whole chain, so no audio download follows. The local
                // text below shadows the field of the same name.
                if (!isRequestStillValid(frame, frameText, targetVoice, targetSpeed)) {
                    return;
                }
                String text = readFileUtf8(file);
                // The file name passed in decides which buffer receives the text.
                if ("subtitle.srt".equals(fileName)) {
                    subtitleSrtText = text;
                } else {
                    subtitleLrcText = text;
                }
                next.run();
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // A failed download still continues, without text, as long as the request is still
                // valid.
                if (isRequestStillValid(frame, frameText, targetVoice, targetSpeed)) {
                    next.run();
                }
            }
        });
    }

    private void applySubtitleAndDownloadFrame(String mp3Url, int frame, String frameText,
                                               String targetVoice, String targetSpeed) {
        if (!isRequestStillValid(frame, frameText, targetVoice, targetSpeed)) {
            return;
        }
        if (ttsData != null) {
            // The final selection considers both SRT and LRC against the visible text, and runs
            // only after both fetches have settled.
            ttsData.subtitleText = TtsSubtitleSource.select(subtitleSrtText, subtitleLrcText, resolveSubtitleDisplayText());
        }
        downloadFrame(mp3Url, frame);
    }

    /**
     * Applies the same staleness rules as handleFrameResponse for callbacks that arrive after
     * asynchronous subtitle downloads.
     */
    private boolean isRequestStillValid(int frame, String frameText, String targetVoice, String targetSpeed) {
        if (isCanceled || frame != currentFrame || !TextUtils.equals(targetSpeed, speechRate)
                || !TextUtils.equals(targetVoice, voiceId)) {
            return false;
        }
        if (totalFrames > 1) {
            return frame >= 0 && frame < splitTexts.size() && TextUtils.equals(frameText, splitTexts.get(frame));
        }
        return TextUtils.equals(frameText, text);
    }

    private String resolveFrameUrl(SynInfos synInfos) {
        if (synInfos == null) {
            return "";
        }
        // Multi-frame mode prefers the per-frame URL; otherwise, including single-frame mode,
        // rawMp3Url is used.
        if (totalFrames > 1 && !TextUtils.isEmpty(synInfos.currentMp3Url)) {
            return synInfos.currentMp3Url;
        }
        return synInfos.rawMp3Url;
    }

    private String readFileUtf8(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        // readLine removes the line terminators and lines are rejoined with '\n', so CRLF files
        // come out with LF and there is no trailing newline. Any read error is logged and gives
        // "".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            Logger.log(5, TAG, "read subtitle failed: " + e);
            return "";
        }
    }

    private void downloadFrame(String mp3Url, int frame) {
        // Frame files are named "." plus the frame number plus ".mp3" inside the temp path.
        ApiServices.download(mp3Url, getTmpPath(), "." + frame + ".mp3", new DownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                // A finished download advances the run only if no other callback has already moved
                // the cursor.
                if (isCanceled || frame != currentFrame) {
                    return;
                }
                onSynthesisCompleted();
            }

            @Override
            public void onDownloadFailed(Exception e) {
                notifyEnd(500, e == null ? "下载失败" : e.getMessage());
            }
        });
    }

    private void downloadIntactAudio(String url) {
        // Reports the combine stage unless this is a continuation run.
        if (!isContinue && synthesizerManageListener != null) {
            synthesizerManageListener.onSynthesizeCombine(1);
        }
        ApiServices.download(url, getTmpPath(), ".synthesizer.mp3", new DownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                finishWithFile(file);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // If the intact file cannot be downloaded, the run falls back to joining the local
                // frames.
                combineLocalFrames();
            }
        });
    }

    private void finishAllFrames() {
        // Single-frame runs hand over to combineAudioFile. Multi-frame runs prefer the server's
        // intact file and use local joining only when no intact URL exists.
        if (totalFrames <= 1) {
            combineAudioFile(lastParam == null ? new HashMap<>() : lastParam);
            return;
        }
        if (!TextUtils.isEmpty(intactAudioUrl)) {
            downloadIntactAudio(intactAudioUrl);
            return;
        }
        combineLocalFrames();
    }

    private void combineLocalFrames() {
        StringBuilder files = new StringBuilder();
        // Existing non-empty frame files are joined in frame order with '|' separators, and
        // missing frames are skipped. If none exist, the run fails.
        for (int i = 0; i < totalFrames; i++) {
            File frameFile = new File(getFrameFilePath(i));
            if (frameFile.exists() && frameFile.length() > 0L) {
                if (files.length() > 0) {
                    files.append('|');
                }
                files.append(frameFile.getAbsolutePath());
            }
        }
        if (files.length() == 0) {
            notifyEnd(500, "合成失败");
            return;
        }
        if (!isContinue && synthesizerManageListener != null) {
            synthesizerManageListener.onSynthesizeCombine(1);
        }
        new FfmpegTask(files.toString(), getSynthesizerFilePath(), new CommandListener() {
            @Override
            public void cmdProgress(int i) {
            }

            @Override
            public void cmdResult(int code, String msg) {
                // The result is posted to mainHandler. Success needs exit code 0 and an existing
                // output file; any other result ends with the message or a fallback.
                mainHandler.post(() -> {
                    File synthFile = new File(getSynthesizerFilePath());
                    if (code == 0 && synthFile.exists()) {
                        finishWithFile(synthFile);
                    } else {
                        notifyEnd(500, TextUtils.isEmpty(msg) ? "合并失败" : msg);
                    }
                });
            }
        });
    }

    private void onSynthesisCompleted() {
        if (isCanceled) {
            return;
        }
        // The frame is captured before the increment so the posted progress reports the frame that
        // just finished. For example, finishing frame 2 of 5 gives (3*100)/5 = 60.
        int completedFrame = currentFrame;
        totalBufferProgress = ((completedFrame + 1) * 100) / Math.max(1, totalFrames);
        mainHandler.post(() -> notifySynthesisProgress(completedFrame));
        isComplete = true;
        currentFrame++;
        // Past the last frame the run stops working, sets progress to 100 and moves to combining.
        if (currentFrame >= totalFrames) {
            isWorking = false;
            totalBufferProgress = 100;
            finishAllFrames();
            return;
        }
        resetContinueData();
        continueSynthesizer();
    }

    private void resetContinueData() {
        // currentFrame - 1 is the frame just completed, so a boundary occurs after frames 3, 6, 9
        // and so on. Completing frame 3 sets isOver unless isReset was set by continueSync.
        if (currentFrame - 1 > 0 && (currentFrame - 1) % 3 == 0) {
            isOver = true;
            if (isReset) {
                continueNum = 0;
                continueSize = 3;
                isOver = false;
            }
        }
    }

    private void notifySynthesisProgress(int completedFrame) {
        if (synthesizerManageListener == null) {
            return;
        }
        synthesizerManageListener.onSynthesizeBufferProgress(totalBufferProgress);
        // The first frame signals that playback can start; each later frame reports its file path.
        if (completedFrame == 0) {
            synthesizerManageListener.onSynthesizePlaying();
        } else {
            synthesizerManageListener.onSynthesizeFlameEnd(completedFrame, getFrameFilePath(completedFrame));
        }
    }

    private HashMap<String, Object> buildBaseParam(String frameText) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("anchor", voiceId);
        param.put("anchorVolume", "50");
        param.put("speed", speechRate);
        TtsTone.applyRequestFieldsForPitch(param, pitchRate);
        param.put("text", frameText);
        // Emotion degree and style come from settings when emotion is enabled; otherwise all three
        // fields are sent as "0".
        if ((Boolean) SettingsStore.get(false, "IsVoiceEmotion")) {
            param.put("isEmotion", "1");
            param.put("degree", (String) SettingsStore.get("", "VoiceDegree"));
            param.put("style", (String) SettingsStore.get("", "VoiceEmotion"));
        } else {
            param.put("isEmotion", "0");
            param.put("degree", "0");
            param.put("style", "0");
        }
        // superAnchor is sent as a boolean, while the other flags are strings.
        param.put("superAnchor", ((Boolean) SettingsStore.get(false, "IsSVipVoicePerson")).booleanValue());
        return param;
    }

    private String resolveSubtitleDisplayText() {
        // Visible text is preferred for subtitle matching, and the normalized text is used when it
        // is absent.
        return ttsData != null && !TextUtils.isEmpty(ttsData.visibleText)
                ? ttsData.visibleText
                : text;
    }
}
