/*
 * Runs one of two text-to-speech tasks posted for later, picked by the index. Index 0 passes the
 * list's current content width to the anchor adapter. Any other index resets playback state with
 * true.
 */
package com.velbedor.duck.ui.main;

import com.velbedor.duck.ui.tts.TtsAnchorAdapter;

import java.util.regex.Pattern;

public final class TtsLayoutRunnable implements Runnable {
    public final int index;
    public final TextToSpeechActivity activity;

    public TtsLayoutRunnable(TextToSpeechActivity textToSpeechActivity, int i) {
        this.index = i;
        this.activity = textToSpeechActivity;
    }

    @Override
    public final void run() {
        Pattern pattern = TextToSpeechActivity.delayPattern;
        int i = this.index;
        TextToSpeechActivity activity = this.activity;
        switch (i) {

            case 0:
                // This matches the width update in the layout listener and is skipped when the
                // list or the adapter is missing.
                if (activity.anchorList != null) {
                    TtsAnchorAdapter adapter = activity.anchorAdapter;
                    if (adapter != null) {
                        adapter.setContainerWidth(activity.getListContentWidth());
                    }
                }
                return;
            default:
                // Every index other than 0 reaches this reset.
                activity.resetPlaybackState(true);
                return;
        }
    }
}
