/*
 * Receives the result of loading sample texts and moves it onto the main thread. A failure shows
 * the activity's empty state, and a success binds the returned samples.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import com.my.mylib.bizinterface.model.TextSamples;
import com.velbedor.duck.ui.tts.TextSamplesManager;

/**
 * Listener for sample texts callback
 */
public final class TextTemplateSamplesListener implements TextSamplesManager.TextSamplesListener {
    public final TextTemplateActivity activity;

    public TextTemplateSamplesListener(TextTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        // runOnUiThread lets the manager call back from a worker thread, because view updates must
        // happen on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showEmptyState();
            }
        });
    }

    @Override
    public void onSuccess(TextSamples textSamples) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.bindData(textSamples);
            }
        });
    }
}
