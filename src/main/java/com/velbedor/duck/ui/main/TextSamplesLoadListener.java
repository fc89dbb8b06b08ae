/*
 * Receives the result of a text-samples load and passes both success and failure to the template
 * activity's UI thread via runOnUiThread, so the activity is updated only on its main thread
 * rather than on the caller's thread.
 */
package com.velbedor.duck.ui.main;

import com.my.mylib.bizinterface.model.TextSamplesType;
import com.velbedor.duck.ui.tts.TextSamplesManager;

public final class TextSamplesLoadListener implements TextSamplesManager.TextSamplesTypeListener {
    public final TextTemplateActivity activity;

    public TextSamplesLoadListener(TextTemplateActivity textTemplateActivity) {
        this.activity = textTemplateActivity;
    }

    @Override
    public final void onFail() {
        this.activity.runOnUiThread(new app.task.RttDispatchTask(11, this));
    }

    @Override
    public final void onSuccess(TextSamplesType textSamplesType) {
        // The loaded TextSamplesType is handed on together with this listener and the code 29.
        this.activity.runOnUiThread(new androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(this, textSamplesType, 29));
    }
}
