/*
 * Turns SRT or LRC subtitle text into a per-character table of end times for the display text,
 * then reports how many characters have finished at a playback position. build parses cues and
 * aligns them to the display text by comparing only letters and digits. It fixes each cue's time
 * span with resolveSegmentEnd and spreads that span over the cue's characters. The resulting
 * charEndMs array never decreases and does not change after construction, and activeCharCountAt's
 * binary search depends on both.
 */
package com.velbedor.duck.ui.tts.synth;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps TTS subtitle timestamps onto the synthesized text for display.
 *
 * LRC timestamps start sentence cues, while SRT timestamps have both a start and an end.
 * Timings are interpolated across the characters of each cue. SRT cues must match the text
 * exactly; LRC cues that cover the text but cannot be matched exactly are split proportionally.
 * When the cues cannot be mapped onto the text, no timeline is built.
 */
public final class TtsSubtitleTimeline {
    /**
     * Group 1 captures the run of leading time tags and group 2 the lyric text; lines without a
     * leading tag do not match and are ignored.
     */
    private static final Pattern LRC_LINE_PATTERN = Pattern.compile(
            "^\\s*((?:\\[\\d{1,3}:\\d{2}(?:[.:]\\d{1,3})?\\])+)\\s*(.*)$"
    );
    /**
     * Minutes take one to three digits and seconds take exactly two, with an optional
     * one-to-three-digit fraction after a dot or colon.
     */
    private static final Pattern LRC_TAG_PATTERN = Pattern.compile(
            "\\[(\\d{1,3}):(\\d{2})(?:[.:](\\d{1,3}))?\\]"
    );
    /**
     * Hours are optional and the fraction may follow a dot or comma; the pattern is used with
     * find, so extra text on the time line is tolerated.
     */
    private static final Pattern SRT_TIMESTAMP_PATTERN = Pattern.compile(
            "(?:(\\d{1,3}):)?(\\d{1,2}):(\\d{2})[.,](\\d{1,3})"
    );
    private static final Pattern SRT_INDEX_PATTERN = Pattern.compile("\\d{1,6}");
    /**
     * Fallback span for a lone final cue that has no end time and no total duration past its
     * start.
     */
    private static final long DEFAULT_SINGLE_CUE_DURATION_MS = 3000L;
    /**
     * The letters and digits of the LRC cues must reach this share of the display's count: 94 of
     * 100 is rejected, and 95 is accepted.
     */
    private static final int LRC_MIN_COVERAGE_PERCENT = 95;
    /**
     * After an exact LRC match, at most this many display letters and digits may remain unmatched
     * at the end.
     */
    private static final int LRC_MAX_TRAILING_GAP = 5;

    /**
     * Entry i is the millisecond time by which display character i is complete.
     */
    private final long[] charEndMs;

    private TtsSubtitleTimeline(long[] charEndMs) {
        this.charEndMs = charEndMs;
    }

    /**
     * Returns null when either text is null or empty, when no cues parse, or when the cues cannot
     * be aligned; a negative duration or offset is clamped to zero.
     */
    public static TtsSubtitleTimeline build(String subtitleText,
                                            String displayText,
                                            long totalDurationMs,
                                            long timestampOffsetMs) {
        if (subtitleText == null || subtitleText.isEmpty() || displayText == null || displayText.isEmpty()) {
            return null;
        }
        long duration = totalDurationMs < 0L ? 0L : totalDurationMs;
        long offset = timestampOffsetMs < 0L ? 0L : timestampOffsetMs;
        boolean srt = isSrt(subtitleText);
        List<Cue> cues = srt ? parseSrtCues(subtitleText) : parseLrcCues(subtitleText);
        if (cues.isEmpty()) {
            return null;
        }
        int[] starts = resolveDisplayBoundaries(cues, displayText, srt);
        if (starts == null) {
            return null;
        }

        long[] charEnds = new long[displayText.length()];
        int count = cues.size();
        long previousEnd = -1L;
        // Cue i owns display offsets starts[i] to starts[i+1], including punctuation and spaces,
        // and gets a span of at least 1 ms.
        for (int index = 0; index < count; index++) {
            int start = starts[index];
            int end = starts[index + 1];
            int length = end - start;
            if (length <= 0) {
                return null;
            }
            long cueStart = cues.get(index).startMs + offset;
            long cueEnd = resolveSegmentEnd(cues, index, count, duration, offset);
            // Starting no earlier than the previous character's end keeps the array from
            // decreasing when cues overlap.
            long segmentStart = Math.max(previousEnd, cueStart);
            long segmentEnd = Math.max(segmentStart + 1L, cueEnd);
            long lengthDuration = segmentEnd - segmentStart;
            for (int charOffset = 0; charOffset < length; charOffset++) {
                int oneBasedIndex = charOffset + 1;
                // Ceiling division gives character k of L the time segmentStart + ceil(k * span /
                // L), so the last character lands on segmentEnd; with a start of 1000, a span of
                // 1000 and three characters, this gives 1334, 1667 and 2000.
                charEnds[start + charOffset] =
                        segmentStart + ((long) oneBasedIndex * lengthDuration + length - 1L) / length;
            }
            previousEnd = charEnds[end - 1];
        }
        return new TtsSubtitleTimeline(charEnds);
    }

    /**
     * Finds the first entry greater than playbackMs, which equals the count of finished
     * characters; with ends 1334, 1667 and 2000, a position of 1667 gives 2 and 999 gives 0.
     */
    public int activeCharCountAt(long playbackMs) {
        if (charEndMs == null || charEndMs.length == 0) {
            return 0;
        }
        if (playbackMs < 0L) {
            return 0;
        }
        int low = 0;
        int high = charEndMs.length;
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (charEndMs[middle] <= playbackMs) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /**
     * Each tag on a line yields its own cue with that line's text, and lines with no letters or
     * digits are dropped. A tag earlier than the previous one discards all cues, so build returns
     * null, and a tag equal to the previous one is skipped.
     */
    private static List<Cue> parseLrcCues(String subtitleText) {
        ArrayList<Cue> cues = new ArrayList<>();
        long previous = -1L;
        for (String line : normalizeLineEndings(subtitleText).split("\n", -1)) {
            Matcher lineMatcher = LRC_LINE_PATTERN.matcher(line);
            if (!lineMatcher.matches()) {
                continue;
            }
            String text = lineMatcher.group(2).trim();
            if (readableCore(text).isEmpty()) {
                continue;
            }
            Matcher tagMatcher = LRC_TAG_PATTERN.matcher(lineMatcher.group(1));
            while (tagMatcher.find()) {
                long startMs = lrcTagToMillis(tagMatcher);
                if (startMs < 0L) {
                    continue;
                }
                if (startMs < previous) {
                    return new ArrayList<>();
                }
                if (startMs == previous) {
                    continue;
                }
                cues.add(new Cue(startMs, 0L, text));
                previous = startMs;
            }
        }
        return cues;
    }

    /**
     * Reads blocks made of an optional numeric index line, a time line containing -->, and text
     * lines up to a blank line, joined by single spaces; other lines are skipped one at a time. A
     * start earlier than the previous start discards all cues.
     */
    private static List<Cue> parseSrtCues(String subtitleText) {
        ArrayList<Cue> cues = new ArrayList<>();
        String[] lines = normalizeLineEndings(subtitleText).split("\n", -1);
        long previous = -1L;
        int index = 0;
        while (index < lines.length) {
            String line = lines[index].trim();
            if (line.isEmpty()) {
                index++;
                continue;
            }
            // The index line is consumed only when a time line follows it; otherwise the check
            // below skips it as a non-time line.
            if (SRT_INDEX_PATTERN.matcher(line).matches()
                    && index + 1 < lines.length
                    && isSrtTimeLine(lines[index + 1])) {
                index++;
                line = lines[index].trim();
            }
            if (!isSrtTimeLine(line)) {
                index++;
                continue;
            }
            long[] range = parseSrtRange(line);
            index++;
            // The time line has already been consumed, so when it fails to parse, its text lines
            // are then skipped one by one.
            if (range == null) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            while (index < lines.length && !lines[index].trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(lines[index].trim());
                index++;
            }
            String cueText = text.toString().trim();
            if (readableCore(cueText).isEmpty()) {
                continue;
            }
            if (range[0] < previous) {
                return new ArrayList<>();
            }
            cues.add(new Cue(range[0], range[1], cueText));
            previous = range[0];
        }
        return cues;
    }

    private static String normalizeLineEndings(String subtitleText) {
        // Both CRLF and lone CR become LF, and a leading byte order mark is removed so that the
        // first line can match.
        String result = subtitleText.replace("\r\n", "\n").replace('\r', '\n');
        return result.startsWith("\uFEFF") ? result.substring(1) : result;
    }

    private static boolean isSrt(String subtitleText) {
        // An arrow anywhere in the text selects SRT parsing for the whole string.
        return subtitleText.contains("-->");
    }

    private static boolean isSrtTimeLine(String line) {
        return line != null && line.contains("-->");
    }

    private static long[] parseSrtRange(String line) {
        int separator = line.indexOf("-->");
        if (separator < 0) {
            return null;
        }
        Matcher start = SRT_TIMESTAMP_PATTERN.matcher(line.substring(0, separator));
        if (!start.find()) {
            return null;
        }
        Matcher end = SRT_TIMESTAMP_PATTERN.matcher(line.substring(separator + 3));
        if (!end.find()) {
            return null;
        }
        return new long[]{srtTimestampToMillis(start), srtTimestampToMillis(end)};
    }

    private static long lrcTagToMillis(Matcher matcher) {
        try {
            long minutes = Long.parseLong(matcher.group(1));
            long seconds = Long.parseLong(matcher.group(2));
            long fraction = 0L;
            String raw = matcher.group(3);
            if (raw != null && !raw.isEmpty()) {
                long value = Integer.parseInt(raw);
                // A single fraction digit means tenths and two digits mean hundredths, so
                // [01:02.5] gives 62500 and [01:02.05] gives 62050.
                fraction = raw.length() == 1 ? value * 100L : raw.length() == 2 ? value * 10L : value;
            }
            return minutes * 60_000L + seconds * 1_000L + fraction;
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    private static long srtTimestampToMillis(Matcher matcher) {
        long hours = matcher.group(1) == null ? 0L : Long.parseLong(matcher.group(1));
        long minutes = Long.parseLong(matcher.group(2));
        long seconds = Long.parseLong(matcher.group(3));
        String rawFraction = matcher.group(4);
        // "01:02:03,4" gives ((1 * 60 + 2) * 60 + 3) * 1000 + 400 = 3723400.
        long fraction = rawFraction.length() == 1
                ? Long.parseLong(rawFraction) * 100L
                : rawFraction.length() == 2 ? Long.parseLong(rawFraction) * 10L : Long.parseLong(rawFraction);
        return ((hours * 60L + minutes) * 60L + seconds) * 1_000L + fraction;
    }

    /**
     * Returns cueCount + 1 display offsets, with cue i running from entry i to entry i + 1, or
     * null when the cues' letters and digits cannot be placed in the display.
     */
    private static int[] resolveDisplayBoundaries(List<Cue> cues,
                                                  String displayText,
                                                  boolean requireExactPrefix) {
        int cueCount = cues.size();
        int[] cueLengths = new int[cueCount];
        int subtitleLength = 0;
        for (int index = 0; index < cueCount; index++) {
            int length = readableCore(cues.get(index).text).length();
            cueLengths[index] = length;
            if (length == 0) {
                return null;
            }
            subtitleLength += length;
        }

        int[] displayMap = coreIndexMap(displayText);
        int displayLength = displayMap.length;
        if (displayLength == 0 || subtitleLength > displayLength) {
            return null;
        }
        int[] coreStarts;
        // SRT cues must tile the display's letters and digits exactly. LRC cues first try an
        // in-order search and fall back to boundaries proportional to their lengths.
        if (requireExactPrefix) {
            coreStarts = matchSrtBoundaries(cues, displayText, displayLength);
        } else {
            if (subtitleLength * 100 < displayLength * LRC_MIN_COVERAGE_PERCENT) {
                return null;
            }
            coreStarts = matchExactBoundaries(cues, displayText, displayLength);
            if (coreStarts == null) {
                coreStarts = proportionalCoreBoundaries(cueLengths, displayLength);
            }
        }
        if (coreStarts == null) {
            return null;
        }
        // The first cue starts at offset 0 and the last ends at the text's end, so leading and
        // trailing punctuation belong to them. An inner boundary sits at the cue's first letter or
        // digit, so punctuation between cues stays with the earlier cue.
        int[] starts = new int[cueCount + 1];
        starts[0] = 0;
        starts[cueCount] = displayText.length();
        for (int index = 1; index < cueCount; index++) {
            int coreStart = coreStarts[index];
            starts[index] = coreStart < displayMap.length ? displayMap[coreStart] : displayText.length();
        }
        // Offsets that strictly increase give every cue at least one character, which build
        // requires.
        for (int index = 1; index <= cueCount; index++) {
            if (starts[index] <= starts[index - 1] || starts[index] > displayText.length()) {
                return null;
            }
        }
        return starts;
    }

    /**
     * Each inner boundary is the running length scaled to displayLength with rounding. It is then
     * clamped so that each later cue keeps at least one character and each boundary exceeds the
     * previous one. For lengths 3 and 5 over 10 characters, (3 * 10 + 4) / 8 gives 4.
     */
    private static int[] proportionalCoreBoundaries(int[] cueLengths, int displayLength) {
        int cueCount = cueLengths.length;
        int total = 0;
        for (int length : cueLengths) {
            total += length;
        }
        if (total <= 0) {
            return null;
        }
        int[] starts = new int[cueCount + 1];
        starts[0] = 0;
        starts[cueCount] = displayLength;
        int cumulative = 0;
        for (int index = 0; index < cueCount - 1; index++) {
            cumulative += cueLengths[index];
            long numerator = (long) cumulative * displayLength + (long) total / 2L;
            int boundary = (int) (numerator / total);
            int remainingCues = cueCount - index - 1;
            int maximum = displayLength - remainingCues;
            if (boundary > maximum) {
                boundary = maximum;
            }
            if (boundary <= starts[index]) {
                boundary = starts[index] + 1;
            }
            starts[index + 1] = boundary;
        }
        return starts;
    }

    /**
     * Searches for each cue's letters and digits in order, starting from the end of the previous
     * match. Unmatched characters between matches join the earlier cue, and any before the first
     * match join the first cue, because the first boundary is forced to 0.
     */
    private static int[] matchExactBoundaries(List<Cue> cues, String displayText, int displayLength) {
        int[] map = coreIndexMap(displayText);
        StringBuilder display = new StringBuilder(displayLength);
        for (int index : map) {
            display.append(displayText.charAt(index));
        }
        int[] cueStarts = new int[cues.size()];
        int cursor = 0;
        for (int index = 0; index < cues.size(); index++) {
            String core = readableCore(cues.get(index).text);
            int match = display.indexOf(core, cursor);
            if (match < 0) {
                return null;
            }
            cueStarts[index] = match;
            cursor = match + core.length();
        }
        if (cursor > displayLength || cursor < displayLength - LRC_MAX_TRAILING_GAP) {
            return null;
        }
        int[] starts = new int[cues.size() + 1];
        starts[0] = 0;
        for (int index = 1; index < cues.size(); index++) {
            starts[index] = cueStarts[index];
        }
        starts[cues.size()] = displayLength;
        return starts;
    }

    /**
     * Each cue must begin exactly where the previous one ended, and together the cues must use
     * every display letter and digit.
     */
    private static int[] matchSrtBoundaries(List<Cue> cues, String displayText, int displayLength) {
        int[] map = coreIndexMap(displayText);
        StringBuilder display = new StringBuilder(displayLength);
        for (int index : map) {
            display.append(displayText.charAt(index));
        }
        int[] starts = new int[cues.size() + 1];
        int cursor = 0;
        for (int index = 0; index < cues.size(); index++) {
            String core = readableCore(cues.get(index).text);
            if (!startsWith(display, core, cursor)) {
                return null;
            }
            starts[index] = cursor;
            cursor += core.length();
        }
        if (cursor != displayLength) {
            return null;
        }
        starts[cues.size()] = displayLength;
        return starts;
    }

    private static boolean startsWith(StringBuilder display, String core, int position) {
        if (position < 0 || position + core.length() > display.length()) {
            return false;
        }
        for (int index = 0; index < core.length(); index++) {
            if (display.charAt(position + index) != core.charAt(index)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes, in order: the cue's own end when positive, the next cue's start, the total duration
     * when it lies after the cue start, the start plus the gap from the previous cue (at least 1
     * ms), or the default span. The offset is added to cue times but not to totalDurationMs; a
     * last cue at 10000 after one at 8000, with no usable duration, ends at 12000.
     */
    private static long resolveSegmentEnd(List<Cue> cues,
                                          int index,
                                          int cueCount,
                                          long totalDurationMs,
                                          long timestampOffsetMs) {
        Cue cue = cues.get(index);
        if (cue.endMs > 0L) {
            return cue.endMs + timestampOffsetMs;
        }
        if (index + 1 < cueCount) {
            return cues.get(index + 1).startMs + timestampOffsetMs;
        }
        long cueStart = cue.startMs + timestampOffsetMs;
        if (totalDurationMs > cueStart) {
            return totalDurationMs;
        }
        if (index > 0) {
            long previousStart = cues.get(index - 1).startMs + timestampOffsetMs;
            return cueStart + Math.max(1L, cueStart - previousStart);
        }
        return cueStart + DEFAULT_SINGLE_CUE_DURATION_MS;
    }

    /**
     * Keeps only characters that pass Character.isLetterOrDigit, which include CJK ideographs, so
     * "你好, world!" becomes "你好world" and punctuation differences do not affect alignment.
     */
    private static String readableCore(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); index++) {
            char character = text.charAt(index);
            if (Character.isLetterOrDigit(character)) {
                result.append(character);
            }
        }
        return result.toString();
    }

    /**
     * Returns the display index of each letter or digit, counting them in one pass and filling
     * them in the next; "a, b" gives [0, 3].
     */
    private static int[] coreIndexMap(String text) {
        int count = 0;
        for (int index = 0; index < text.length(); index++) {
            if (Character.isLetterOrDigit(text.charAt(index))) {
                count++;
            }
        }
        int[] result = new int[count];
        int output = 0;
        for (int index = 0; index < text.length(); index++) {
            if (Character.isLetterOrDigit(text.charAt(index))) {
                result[output++] = index;
            }
        }
        return result;
    }

    public static final class Cue {
        final long startMs;
        /**
         * Zero means no end time, as for every LRC cue, and resolveSegmentEnd then derives an end.
         */
        final long endMs;
        final String text;

        public Cue(long startMs, long endMs, String text) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }
    }
}
