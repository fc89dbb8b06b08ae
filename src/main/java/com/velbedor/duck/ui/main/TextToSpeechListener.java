/*
 * Callback for TextToSpeechActivity that, once work finishes, goes on to either an audition or a
 * save, chosen by the speaking flag given at construction. onComplete and onSentences lead to the
 * same choice, while onErrorCode and onPartialSentences do nothing.
 */
package com.velbedor.duck.ui.main;

import java.util.ArrayList;
import java.util.regex.Pattern;

import com.velbedor.duck.baseutils.utils.ResultListener;

public final class TextToSpeechListener implements app.callback.OnCompleteListener, ResultListener {
    public final TextToSpeechActivity activity;
    public final boolean speaking;

    public TextToSpeechListener(TextToSpeechActivity activity, boolean z) {
        this.activity = activity;
        this.speaking = z;
    }

    @Override // com.velbedor.duck.baseutils.utils.ResultListener
    public final void onErrorCode(int i) {
    }

    @Override // com.velbedor.duck.ui.main.app.callback.OnCompleteListener
    public final void onComplete() {
        if (this.speaking) {
            Pattern pattern = TextToSpeechActivity.delayPattern;
            this.activity.startAudition();
        } else {
            Pattern pattern = TextToSpeechActivity.delayPattern;
            this.activity.saveWork();
        }
    }

    @Override // com.velbedor.duck.baseutils.utils.ResultListener
    public final void onPartialSentences(ArrayList arrayList, boolean z) {
    }

    @Override // com.velbedor.duck.baseutils.utils.ResultListener
    public final void onSentences(ArrayList arrayList, boolean z) {
        // The sentence list and its flag are not used. If both onSentences and onComplete fire,
        // the chosen step runs twice.
        if (this.speaking) {
            Pattern pattern = TextToSpeechActivity.delayPattern;
            this.activity.startAudition();
        } else {
            Pattern pattern = TextToSpeechActivity.delayPattern;
            this.activity.saveWork();
        }
    }
}
