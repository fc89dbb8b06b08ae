/*
 * Holds one voice entry for display: the engine voice name, the display name, its initial, an
 * avatar colour and whether it is recommended. All fields are final and set in the constructor.
 */
package com.velbedor.duck.ui.tts;

public class TtsVoiceOption {
    /**
     * The engine's voice identifier, used as the lookup and de-duplication key in TtsVoiceCatalog.
     */
    private final String voiceName;
    private final String displayName;
    private final String initial;
    private final int avatarColor;
    private final boolean recommended;

    public TtsVoiceOption(String voiceName, String displayName, String initial, int avatarColor, boolean recommended) {
        this.voiceName = voiceName;
        this.displayName = displayName;
        this.initial = initial;
        this.avatarColor = avatarColor;
        this.recommended = recommended;
    }

    public int getAvatarColor() {
        return avatarColor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getInitial() {
        return initial;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
