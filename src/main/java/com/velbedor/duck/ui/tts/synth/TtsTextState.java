/*
 * Holds speech text as visible characters plus pause markers and per-character pinyin, both keyed
 * by visible index. Editor text is parsed only for pause tokens, while serialized text also
 * carries [character=pinyin] tokens; buildText writes either form back. setVisibleText always
 * drops stored pronunciations, while setEditorText keeps them when the visible text is unchanged.
 */
package com.velbedor.duck.ui.tts.synth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public final class TtsTextState implements Serializable {
    private static final long serialVersionUID = 1L;

    private String visibleText = "";
    /**
     * Keys are positions in visibleText, so entries only hold meaning while that text stays the
     * same.
     */
    private final Map<Integer, String> pronunciationByIndex = new LinkedHashMap<>();
    /**
     * A marker's index is the number of visible characters before the pause, so it equals
     * visibleText.length() for a trailing pause.
     */
    private final List<PauseMarker> pauses = new ArrayList<>();

    public TtsTextState(String editorText) {
        setVisibleText(editorText);
    }

    private TtsTextState() {
    }

    /**
     * At each position it takes a pause token whose seconds lie in (0, 10], else a pinyin token
     * whose group 1 becomes visible and whose group 2 is stored at that index, else one plain
     * character. A pause token outside that range stays as visible characters.
     */
    public static TtsTextState fromSerialized(String serialized) {
        TtsTextState state = new TtsTextState();
        String source = serialized == null ? "" : serialized;
        StringBuilder visible = new StringBuilder();
        int visibleIndex = 0;
        for (int cursor = 0; cursor < source.length(); ) {
            Matcher pause = TtsMarkup.PAUSE_PATTERN.matcher(source.substring(cursor));
            if (pause.lookingAt()) {
                float seconds = TtsMarkup.safeSeconds(pause.group(1));
                if (seconds > 0f && seconds <= 10f) {
                    state.pauses.add(new PauseMarker(visibleIndex, seconds));
                    cursor += pause.end();
                    continue;
                }
            }
            Matcher pinyin = TtsMarkup.PINYIN_PATTERN.matcher(source.substring(cursor));
            if (pinyin.lookingAt()) {
                visible.append(pinyin.group(1));
                state.pronunciationByIndex.put(visibleIndex, pinyin.group(2));
                // A pinyin token advances the visible index by exactly one.
                visibleIndex++;
                cursor += pinyin.end();
                continue;
            }
            visible.append(source.charAt(cursor));
            visibleIndex++;
            cursor++;
        }
        state.visibleText = visible.toString();
        return state;
    }

    public void setVisibleText(String editorText) {
        TtsTextState parsed = fromEditorText(editorText == null ? "" : editorText);
        visibleText = parsed.visibleText;
        pauses.clear();
        pauses.addAll(parsed.pauses);
        pronunciationByIndex.clear();
    }

    /**
     * Stored pronunciations survive when only pauses changed, since their indices still point at
     * the same characters.
     */
    public void setEditorText(String editorText) {
        TtsTextState parsed = fromEditorText(editorText == null ? "" : editorText);
        boolean changed = !visibleText.equals(parsed.visibleText);
        visibleText = parsed.visibleText;
        pauses.clear();
        pauses.addAll(parsed.pauses);
        if (changed) {
            pronunciationByIndex.clear();
        }
    }

    /**
     * Runs the same scan as fromSerialized without the pinyin step, so pinyin tokens stay as
     * visible characters.
     */
    private static TtsTextState fromEditorText(String editorText) {
        TtsTextState state = new TtsTextState();
        StringBuilder visible = new StringBuilder();
        int visibleIndex = 0;
        for (int cursor = 0; cursor < editorText.length(); ) {
            Matcher pause = TtsMarkup.PAUSE_PATTERN.matcher(editorText.substring(cursor));
            if (pause.lookingAt()) {
                float seconds = TtsMarkup.safeSeconds(pause.group(1));
                if (seconds > 0f && seconds <= 10f) {
                    state.pauses.add(new PauseMarker(visibleIndex, seconds));
                    cursor += pause.end();
                    continue;
                }
            }
            visible.append(editorText.charAt(cursor++));
            visibleIndex++;
        }
        state.visibleText = visible.toString();
        return state;
    }

    /**
     * Ignores an index outside the visible text and a null or empty pinyin; otherwise it
     * overwrites any earlier choice.
     */
    public void replacePronunciation(int visibleIndex, String pinyin) {
        if (visibleIndex < 0 || visibleIndex >= visibleText.length()) {
            return;
        }
        if (pinyin == null || pinyin.isEmpty()) {
            return;
        }
        pronunciationByIndex.put(visibleIndex, pinyin);
    }

    public String getPronunciation(int visibleIndex) {
        return pronunciationByIndex.get(visibleIndex);
    }

    public String getEditorText() {
        return buildText(false, true);
    }

    public String getSerializedText() {
        return buildText(true, true);
    }

    public int getEffectiveLength() {
        return TtsMarkup.effectiveLength(getSerializedText());
    }

    public String getVisibleText() {
        return visibleText;
    }

    private String buildText(boolean includePinyin, boolean includePauses) {
        StringBuilder output = new StringBuilder();
        // Runs one step past the last character so that trailing pauses are written; several
        // pauses at one index come out in insertion order.
        for (int index = 0; index <= visibleText.length(); index++) {
            if (includePauses) {
                for (PauseMarker pause : pauses) {
                    if (pause.index == index) {
                        output.append(TtsMarkup.formatPause(pause.seconds));
                    }
                }
            }
            if (index == visibleText.length()) {
                break;
            }
            String pinyin = includePinyin ? pronunciationByIndex.get(index) : null;
            char character = visibleText.charAt(index);
            // Pinyin is written only for characters in 0x4E00–0x9FFF, so a value stored on any
            // other character is left out.
            if (pinyin != null && character >= 0x4E00 && character <= 0x9FFF) {
                output.append('[').append(character).append('=').append(pinyin).append(']');
            } else {
                output.append(character);
            }
        }
        return output.toString();
    }

    public static final class PauseMarker implements Serializable {
        private static final long serialVersionUID = 1L;
        final int index;
        final float seconds;

        public PauseMarker(int index, float seconds) {
            this.index = index;
            this.seconds = seconds;
        }
    }
}
