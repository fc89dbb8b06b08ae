/*
 * Turns the platform's text-to-speech voices into display options and picks subsets of them. build
 * keeps the Chinese-language voices and sorts them by name, ignoring case. It then gives each
 * voice, by position, a display name, an initial letter, an avatar colour and a recommended flag.
 * findByVoiceName, recommended and top work on that list; top puts the current voice first, then
 * recommended voices, then the rest.
 */
package com.velbedor.duck.ui.tts;

import android.graphics.Color;
import android.speech.tts.Voice;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TtsVoiceCatalog {

    /**
     * Display names are given by sorted position, so the same voice keeps its name only while the
     * installed voice set stays the same.
     */
    private static final String[] DISPLAY_NAMES = {
            "齐宇",
            "熊二",
            "艾伦",
            "子谦",
            "晓晨",
            "林泽",
            "沐言",
            "安夏",
            "知言",
            "小北"
    };

    private static final int[] AVATAR_COLORS = {
            Color.parseColor("#5B6BFF"),
            Color.parseColor("#D39351"),
            Color.parseColor("#47A7E8"),
            Color.parseColor("#7888A7"),
            Color.parseColor("#AE7CFF"),
            Color.parseColor("#3FA77D"),
            Color.parseColor("#F06A8E"),
            Color.parseColor("#B4925A"),
            Color.parseColor("#5283F1"),
            Color.parseColor("#7D8AA8")
    };

    private TtsVoiceCatalog() {
    }

    public static List<TtsVoiceOption> build(Set<Voice> voices) {
        // Null voices and voices without a locale are skipped; the test is a prefix match on the
        // language code against Locale.CHINESE.
        ArrayList<Voice> chineseVoices = new ArrayList<>();
        if (voices != null) {
            for (Voice voice : voices) {
                if (voice == null || voice.getLocale() == null) {
                    continue;
                }
                if (voice.getLocale().getLanguage().startsWith(Locale.CHINESE.getLanguage())) {
                    chineseVoices.add(voice);
                }
            }
        }
        // Sorting by name makes the position, and so the name, colour and recommended flag, stable
        // across calls on the same voice set.
        Collections.sort(chineseVoices, Comparator.comparing(Voice::getName,
                String.CASE_INSENSITIVE_ORDER));

        ArrayList<TtsVoiceOption> result = new ArrayList<>();
        for (int i = 0; i < chineseVoices.size(); i++) {
            Voice voice = chineseVoices.get(i);
            // Positions past the ten fixed names get the prefix plus a 1-based number, so index 10
            // becomes the prefix followed by 11.
            String displayName = i < DISPLAY_NAMES.length ? DISPLAY_NAMES[i] : ("主播" + (i + 1));
            // The initial is the first UTF-16 char of the display name.
            String initial = displayName.substring(0, 1);
            // Colours cycle every ten voices, so index 12 reuses the colour of index 2.
            int avatarColor = AVATAR_COLORS[i % AVATAR_COLORS.length];
            result.add(new TtsVoiceOption(
                    voice.getName(),
                    displayName,
                    initial,
                    avatarColor,
                    i < 6
            ));
        }
        return result;
    }

    public static TtsVoiceOption findByVoiceName(List<TtsVoiceOption> options, String voiceName) {
        // Null options or an empty name give null; otherwise the first option with an exactly
        // equal voice name is returned.
        if (options == null || TextUtils.isEmpty(voiceName)) {
            return null;
        }
        for (TtsVoiceOption option : options) {
            if (voiceName.equals(option.getVoiceName())) {
                return option;
            }
        }
        return null;
    }

    public static List<TtsVoiceOption> recommended(List<TtsVoiceOption> options) {
        // Always returns a new list, empty when options is null, with the input order kept.
        ArrayList<TtsVoiceOption> recommended = new ArrayList<>();
        if (options == null) {
            return recommended;
        }
        for (TtsVoiceOption option : options) {
            if (option.isRecommended()) {
                recommended.add(option);
            }
        }
        return recommended;
    }

    /**
     * Entries are keyed by voice name in insertion order, and re-putting an existing key keeps its
     * place and the map size. With A–F recommended, limit 3 and current G, the result is G, A, B.
     * The current voice is added before any limit check, so it is kept even when limit is zero or
     * less.
     */
    public static List<TtsVoiceOption> top(List<TtsVoiceOption> options, int limit, String currentVoiceName) {
        LinkedHashMap<String, TtsVoiceOption> topMap = new LinkedHashMap<>();
        TtsVoiceOption current = findByVoiceName(options, currentVoiceName);
        if (current != null) {
            topMap.put(current.getVoiceName(), current);
        }
        if (options != null) {
            for (TtsVoiceOption option : options) {
                if (topMap.size() >= limit) {
                    break;
                }
                if (option.isRecommended()) {
                    topMap.put(option.getVoiceName(), option);
                }
            }
            // This second pass fills any remaining slots with the other options in list order.
            for (TtsVoiceOption option : options) {
                if (topMap.size() >= limit) {
                    break;
                }
                topMap.put(option.getVoiceName(), option);
            }
        }
        return new ArrayList<>(topMap.values());
    }
}
