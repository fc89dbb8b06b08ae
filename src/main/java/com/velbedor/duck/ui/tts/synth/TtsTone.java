package com.velbedor.duck.ui.tts.synth;

import java.util.Map;

/**
 * Central place for tone-level → pitch value mapping.
 */
public final class TtsTone {
    /** Mapping strategy version. */
    public static final int MAPPING_VERSION = 2;

    /**
     * Levels run 1..10 and index PITCH_BY_LEVEL as level - MIN_LEVEL, so the table must hold
     * exactly MAX_LEVEL - MIN_LEVEL + 1 entries.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 10;
    public static final int DEFAULT_LEVEL = 5;

    // Pitch value for each level, index 0 is MIN_LEVEL.
    private static final int[] PITCH_BY_LEVEL = {-32, -24, -16, -8, 0, 8, 16, 24, 32, 40};

    private TtsTone() {}

    /**
     * Mutates request fields for TTS call based on tone level.
     */
    public static void applyRequestFields(Map<String, Object> requestFields, int level) {
        // Out-of-range levels are clamped, so level 0 gives pitch -32 and level 99 gives 40.
        applyRequestFieldsForPitch(requestFields, levelToPitch(level));
    }

    /**
     * Applies API-ready pitch fields (same as built-in levels) for custom pitch values.
     */
    public static void applyRequestFieldsForPitch(Map<String, Object> requestFields, int pitch) {
        // A null map is ignored rather than rejected.
        if (requestFields == null) return;
        // Both keys get the same clamped string, e.g. pitch 100 becomes "40" and -50 becomes
        // "-32".
        String pitchValue = String.valueOf(clampPitch(pitch));
        requestFields.put("pitch_rate", pitchValue);
        requestFields.put("intonation", pitchValue);
    }

    public static int clampLevel(int level) {
        return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }

    public static int levelToPitch(int level) {
        int safeLevel = clampLevel(level);
        return PITCH_BY_LEVEL[safeLevel - MIN_LEVEL];
    }

    /**
     * Min and max read the table ends, so the table must stay sorted ascending for clampPitch to
     * work.
     */
    public static int minPitch() {
        return PITCH_BY_LEVEL[0];
    }

    public static int maxPitch() {
        return PITCH_BY_LEVEL[PITCH_BY_LEVEL.length - 1];
    }

    public static int clampPitch(int pitch) {
        return Math.max(minPitch(), Math.min(maxPitch(), pitch));
    }

    /**
     * Maps an existing numeric pitch value back to a 1-10 level.
     *
     * @param pitch pitch value on the same scale passed to TTS request.
     * @return nearest level in [MIN_LEVEL, MAX_LEVEL].
     */
    public static int pitchToLevel(int pitch) {
        // Strict less-than keeps the lower level on ties, e.g. pitch 4 sits between 0 and 8 and
        // maps to level 5.
        int bestLevel = MIN_LEVEL;
        int bestDiff = Integer.MAX_VALUE;
        for (int i = 0; i < PITCH_BY_LEVEL.length; i++) {
            int diff = Math.abs(pitch - PITCH_BY_LEVEL[i]);
            if (diff < bestDiff) {
                bestDiff = diff;
                bestLevel = MIN_LEVEL + i;
            }
        }
        return bestLevel;
    }
}
