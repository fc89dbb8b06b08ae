/*
 * Raw Function that maps a Voice to its name; any other argument fails the cast.
 */
package com.velbedor.duck.ui.tts;

import android.speech.tts.Voice;

import java.util.function.Function;

public final class VoiceNameFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return ((Voice) obj).getName();
    }
}
