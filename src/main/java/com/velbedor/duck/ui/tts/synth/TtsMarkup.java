/*
 * Parses and strips inline markup in synthesis text: pause tags, a bracketed number of seconds
 * followed by 秒, and pinyin tags pairing one CJK character with a letter-digit reading. A pause
 * counts only when its value is above 0 and at most 10; parse, removePauses and stripEdgePauses
 * keep any other pause tag as literal text. visibleText removes valid pauses and replaces each
 * pinyin tag with its character, and effectiveLength counts the non-whitespace characters of that
 * result.
 */
package com.velbedor.duck.ui.tts.synth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TtsMarkup {

    /**
     * Matches "[1.5秒]" with group 1 "1.5". Integers and a single decimal fraction are accepted,
     * with no sign or exponent.
     */
    public static final Pattern PAUSE_PATTERN =
            Pattern.compile("\\[(\\d+(?:\\.\\d+)?)秒\\]");
    /**
     * Matches, for example, "[行=hang2]": group 1 is one character in U+4E00–U+9FFF and group 2 is
     * the reading.
     */
    public static final Pattern PINYIN_PATTERN =
            Pattern.compile("\\[([\\u4E00-\\u9FFF])=([a-zA-Z0-9]+)\\]");

    private TtsMarkup() {
    }

    /**
     * Splits text into ordered text and pause segments, so "ab[2秒]c" gives "ab", pause 2.0, "c".
     * "[20秒]" stays a text segment because 20 exceeds 10. Adjacent tags produce no empty text
     * segment between them. Null or empty input gives an immutable empty list.
     */
    public static List<Segment> parse(String text) {
        if (text == null || text.isEmpty()) {
            return Collections.emptyList();
        }
        List<Segment> result = new ArrayList<>();
        Matcher matcher = PAUSE_PATTERN.matcher(text);
        int cursor = 0;
        while (matcher.find()) {
            if (matcher.start() > cursor) {
                result.add(new Segment(text.substring(cursor, matcher.start()), 0f));
            }
            float seconds = safeSeconds(matcher.group(1));
            if (seconds > 0 && seconds <= 10) {
                result.add(new Segment("", seconds));
            } else {
                result.add(new Segment(matcher.group(), 0f));
            }
            cursor = matcher.end();
        }
        if (cursor < text.length()) {
            result.add(new Segment(text.substring(cursor), 0f));
        }
        return result;
    }

    /**
     * "[行=hang2]走[1秒]" becomes "行走", while invalid pause tags stay. quoteReplacement keeps any $
     * or backslash literal, and null input gives "".
     */
    public static String visibleText(String text) {
        String noPause = removePauses(text);
        Matcher matcher = PINYIN_PATTERN.matcher(noPause);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(matcher.group(1)));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Counts UTF-16 chars, not code points, after markup removal.
     */
    public static int effectiveLength(String text) {
        String visible = visibleText(text);
        int length = 0;
        for (int i = 0; i < visible.length(); i++) {
            if (!Character.isWhitespace(visible.charAt(i))) {
                length++;
            }
        }
        return length;
    }

    /**
     * Deletes valid pauses and writes other matches back unchanged; null gives "".
     */
    public static String removePauses(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = PAUSE_PATTERN.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            float seconds = safeSeconds(matcher.group(1));
            if (seconds > 0 && seconds <= 10) {
                matcher.appendReplacement(buffer, "");
            } else {
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(matcher.group()));
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Clamps to 0.1–10 and prints one decimal with a dot whatever the device locale. For example,
     * 0 becomes "[0.1秒]" and 12.34 becomes "[10.0秒]".
     */
    public static String formatPause(float seconds) {
        return String.format(Locale.US, "[%.1f秒]", Math.max(0.1f, Math.min(10f, seconds)));
    }

    /**
     * Repeatedly removes a valid pause at the very start, or the last tag when it ends the text,
     * until neither applies. For example, "[1秒][2秒]hi[3秒]" becomes "hi". An invalid edge tag such
     * as "[0秒]" stops stripping on that side.
     */
    public static String stripEdgePauses(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        boolean changed;
        do {
            changed = false;
            Matcher start = PAUSE_PATTERN.matcher(result);
            if (start.lookingAt() && isValidPause(start.group(1))) {
                result = result.substring(start.end());
                changed = true;
                continue;
            }

            Matcher match = PAUSE_PATTERN.matcher(result);
            int lastStart = -1;
            int lastEnd = -1;
            String lastNumber = null;
            while (match.find()) {
                lastStart = match.start();
                lastEnd = match.end();
                lastNumber = match.group(1);
            }
            if (lastStart >= 0 && lastEnd == result.length() && isValidPause(lastNumber)) {
                result = result.substring(0, lastStart);
                changed = true;
            }
        } while (changed);
        return result;
    }

    private static boolean isValidPause(String number) {
        float seconds = safeSeconds(number);
        return seconds > 0 && seconds <= 10;
    }

    /**
     * Null or unparsable input gives 0, and negatives are floored to 0; every caller treats 0 as
     * not a pause.
     */
    public static float safeSeconds(String value) {
        try {
            return Math.max(0f, Float.parseFloat(value));
        } catch (Exception ignored) {
            return 0f;
        }
    }

    /**
     * Either a text run with pauseSeconds 0 or a pause with empty text. The constructor is
     * private, so only parse builds these.
     */
    public static final class Segment {
        public final String text;
        public final float pauseSeconds;

        private Segment(String text, float pauseSeconds) {
            this.text = text;
            this.pauseSeconds = pauseSeconds;
        }

        public boolean isPause() {
            return pauseSeconds > 0f;
        }
    }
}
