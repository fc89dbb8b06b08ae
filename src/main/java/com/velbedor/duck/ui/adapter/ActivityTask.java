package com.velbedor.duck.ui.adapter;

import app.home.RecordResponseHandler;

import com.velbedor.duck.ui.main.EngineModelsUpdater;
import com.velbedor.duck.ui.main.SplitResultActivity;
import com.velbedor.duck.ui.main.TextToSpeechActivity;
import com.velbedor.duck.ui.main.TtsPlaybackTask;
import com.velbedor.duck.ui.main.TtsSynthesizerListener;

import java.io.File;

/**
 * Work posted to the UI thread; kind selects the branch and the three values must have the types
 * that branch reads.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActivityTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** Kind second: first is an index, the others are the objects the branch works on. */
    public ActivityTask(int index, int kind, Object target, Object extra) {
        this.kind = kind;
        this.first = index;
        this.second = target;
        this.third = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Once the history row is laid out its action view has a width, which becomes the
                // reveal width of every row.
                MusicListAdapter adapter = (MusicListAdapter) second;
                SwipeRowHolder holder = (SwipeRowHolder) third;
                int width = holder.actionView.getWidth();
                if (width > 0) {
                    adapter.selectedPosition = width;
                    holder.revealWidth = width;
                }
                return;
            }
            case 4:
                // A chunk of recorded samples for the real-time screen: listener, sample count,
                // samples.
                ((EngineModelsUpdater) first).onAudioChunk((short[]) third, (Integer) second);
                return;
            case 5: {
                // A saved track of the split result screen was scanned into the media store.
                RecordResponseHandler handler = (RecordResponseHandler) first;
                SplitResultActivity activity = (SplitResultActivity) handler.target;
                if (handler.kind == activity.requestCounter) {
                    activity.processing = false;
                }
                activity.dismissDialog();
                activity.showSuccessToast("已保存：" + third);
                return;
            }
            case 6: {
                // Plays one synthesized frame file of the text-to-speech screen.
                TextToSpeechActivity activity = (TextToSpeechActivity) second;
                new TtsPlaybackTask(activity, (File) third, activity.playEndDelay).run();
                return;
            }
            default: {
                // End of a synthesis run: a failure is reported; a result goes to the screen, which
                // ends the run, keeps it as the preview and saves or plays it.
                TextToSpeechActivity activity = ((TtsSynthesizerListener) first).activity;
                int status = (Integer) second;
                File result = activity.tempFile;
                if (status != 0 || result == null || !result.exists()) {
                    activity.onSynthesisError((String) third);
                } else {
                    activity.onPreviewReady(result);
                }
            }
        }
    }
}
