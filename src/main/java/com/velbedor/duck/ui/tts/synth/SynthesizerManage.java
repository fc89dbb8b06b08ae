/*
 * Lazily creates one shared WebSynthesizer under a class lock and refreshes its UI context on
 * every call, so the latest caller's context is used.
 */
package com.velbedor.duck.ui.tts.synth;

import android.content.Context;

public class SynthesizerManage {

    private static BaseSynthesizer webSynthesizer;

    public synchronized static BaseSynthesizer instance(Context context) {
        if (webSynthesizer == null) {
            webSynthesizer = new WebSynthesizer(context);
        }
        webSynthesizer.updateUiContext(context);
        return webSynthesizer;
    }
}
