/*
 * Connects synthesizer callbacks to the text-to-speech screen. The end, frame-end and playing
 * callbacks are posted as tasks to the activity's UI handler, so their work runs on that handler's
 * thread. The combine, buffer-progress, play-progress, range and pause callbacks go straight to
 * ListenerNotifier on the calling thread. The file callback writes the output file and the
 * subtitle into fields of the activity.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;

import com.velbedor.duck.ui.adapter.ActivityTask;
import com.velbedor.duck.ui.tts.synth.BaseSynthesizer;
import com.velbedor.duck.ui.tts.synth.TtsData;

import java.io.File;

import app.task.RttDispatchTask;

/**
 * {@link TextToSpeechActivity} 的合成流程监听器。
 *
 * <p>结束、帧结束与开始播放的回调投递到界面 Handler 上处理；
 * {@link #onSynthesizeFile} 记录合成输出的 PCM 文件与字幕文本。
 */
public final class TtsSynthesizerListener
        implements com.velbedor.duck.ui.tts.synth.BaseSynthesizer.SynthesizerManageListener {

    public final TextToSpeechActivity activity;

    public TtsSynthesizerListener(TextToSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSynthesizeEnd(final int statusCode, final String message) {
        // Status and message are captured in the task, so they reach the handler unchanged after
        // this callback returns.
        activity.uiHandler.post(new ActivityTask(this,statusCode,message,7));
    }

    @Override
    public void onSynthesizeFile(TtsData content, int saveLen) {
        // An empty or null file name sets tempFile to null, so an earlier file reference is not
        // kept.
        activity.tempFile = TextUtils.isEmpty(content.rawPcmFileName)
                ? null
                : new File(content.rawPcmFileName);
        // The subtitle is never null after this, because missing text becomes an empty string.
        activity.pendingSubtitle = TextUtils.isEmpty(content.subtitleText)
                ? ""
                : content.subtitleText;
    }

    @Override
    public void onSynthesizeCombine(int percent) {
        com.velbedor.duck.ui.tts.synth.ListenerNotifier.notifyStateChanged(this, percent);
    }

    @Override
    public void onSynthesizeBufferProgress(int progress) {
        com.velbedor.duck.ui.tts.synth.ListenerNotifier.notifyPercent(this, progress);
    }

    @Override
    public void onSynthesizePlaying() {
        activity.uiHandler.post(new RttDispatchTask(13, this));
    }

    @Override
    public void onSynthesizePause() {
        com.velbedor.duck.ui.tts.synth.ListenerNotifier.notifyStarted(this);
    }

    @Override
    public void onSynthesizeFlameEnd(int statusCode, String message) {
        activity.uiHandler.post(new androidx.core.content.res.u5a61u9509u7aa6(this, statusCode, 5));
    }

    @Override
    public void onSynthesizePlayProgress(int frameNum) {
        com.velbedor.duck.ui.tts.synth.ListenerNotifier.notifyProgressChanged(this, frameNum);
    }

    @Override
    public void onSynthesizeFailed(String errorMessage) {}

    @Override
    public void onSynthesizeRange(int index, int filesNum) {
        com.velbedor.duck.ui.tts.synth.ListenerNotifier.notifyRangeChanged(this, index, filesNum);
    }

}
