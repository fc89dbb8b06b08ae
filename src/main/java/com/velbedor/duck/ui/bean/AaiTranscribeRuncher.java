package com.velbedor.duck.ui.bean;

/**
 * Where the real-time transcription reads its audio from.
 */
public final class AaiTranscribeRuncher {
    public enum AudioSourceType {
        /** The phone's microphone. */
        INTERNAL_MIC,
        /** PCM handed in chunk by chunk by the caller. */
        EXTERNAL_FEED,
        /** A source the recognizer pulls samples from. */
        EXTERNAL_SOURCE
    }

    private AaiTranscribeRuncher() {
    }
}
