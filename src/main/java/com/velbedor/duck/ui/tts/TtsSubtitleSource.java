/*
 * Chooses which text to use for the subtitle timeline.
 */
package com.velbedor.duck.ui.tts;

import com.velbedor.duck.ui.tts.synth.TtsSubtitleTimeline;

public final class TtsSubtitleSource {

    private TtsSubtitleSource() {
    }

    private static boolean isUsable(String subtitle, String audioLocation) {
        if (subtitle == null || subtitle.isEmpty()) {
            return false;
        }
        return TtsSubtitleTimeline.build(subtitle, audioLocation, 0L, 0L) != null;
    }

    /**
     * Returns the subtitle if it is non-empty and a timeline can be built from it, otherwise the
     * synth text under the same test, otherwise an empty string.
     */
    public static String select(String subtitle, String synthText, String audioLocation) {
        if (isUsable(subtitle, audioLocation)) {
            return subtitle;
        }
        if (isUsable(synthText, audioLocation)) {
            return synthText;
        }
        return "";
    }
}
