/*
 * Finds the characters in a text state's visible text that have two or more readings, each with
 * its distinct numbered pinyin options and the reading already stored in the state. resolve scans
 * the CJK Unified Ideographs range 0x4E00–0x9FFF, resolveOptions gets readings from
 * StringUtils.state and cleans them with normalize, and Candidate carries each result.
 */
package com.velbedor.duck.ui.tts.synth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import MathUtils.PinyinToneFormat;
import MathUtils.StringUtils;

public final class TtsPolyphonicResolver {
    private TtsPolyphonicResolver() {
    }

    /**
     * Returns an empty list for a null state or null text; otherwise it returns one Candidate per
     * qualifying character in text order, keyed by the same index that getPronunciation uses.
     */
    public static List<Candidate> resolve(TtsTextState state) {
        if (state == null || state.getVisibleText() == null) {
            return Collections.emptyList();
        }
        String text = state.getVisibleText();
        ArrayList<Candidate> result = new ArrayList<>();
        for (int index = 0; index < text.length(); index++) {
            char character = text.charAt(index);
            if (character < 0x4E00 || character > 0x9FFF) {
                continue;
            }
            List<String> pronunciations = resolveOptions(character);
            // Characters with zero or one usable reading are left out, so only real choices reach
            // the caller.
            if (pronunciations.size() >= 2) {
                result.add(new Candidate(
                        index,
                        character,
                        pronunciations,
                        state.getPronunciation(index)
                ));
            }
        }
        return result;
    }

    public static List<String> resolveOptions(char character) {
        try {
            String[] toned = StringUtils.state(character, PinyinToneFormat.WITH_TONE_MARK);
            // The tone-mark form only decides whether there is more than one reading; the returned
            // strings come from the tone-number form.
            if (toned == null || toned.length <= 1) {
                return Collections.emptyList();
            }
            String[] numbered = StringUtils.state(character, PinyinToneFormat.WITH_TONE_NUMBER);
            if (numbered == null || numbered.length == 0) {
                return Collections.emptyList();
            }
            ArrayList<String> result = new ArrayList<>();
            HashSet<String> seen = new HashSet<>();
            for (String raw : numbered) {
                String pinyin = normalize(raw);
                if (!pinyin.isEmpty() && seen.add(pinyin)) {
                    result.add(pinyin);
                }
            }
            return result;
        } catch (Exception ignored) {
            return Collections.emptyList();
        }
    }

    /**
     * Yields lowercase letters followed by one tone digit, or an empty string when the value does
     * not fit that form; a trailing 5 becomes 0, so " Ma5 " gives "ma0" and "hao3" stays "hao3".
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String normalized = value.trim().toLowerCase(Locale.US);
        if (normalized.endsWith("5")) {
            normalized = normalized.substring(0, normalized.length() - 1) + "0";
        }
        return normalized.matches("[a-z]+[0-5]") ? normalized : "";
    }

    public static final class Candidate {
        public final int visibleIndex;
        public final char character;
        public final List<String> pronunciations;
        public final String selectedPronunciation;

        public Candidate(int visibleIndex,
                         char character,
                         List<String> pronunciations,
                         String selectedPronunciation) {
            this.visibleIndex = visibleIndex;
            this.character = character;
            // selectedPronunciation is null when the state holds no choice for this index.
            this.pronunciations = Collections.unmodifiableList(pronunciations);
            this.selectedPronunciation = selectedPronunciation;
        }
    }
}
