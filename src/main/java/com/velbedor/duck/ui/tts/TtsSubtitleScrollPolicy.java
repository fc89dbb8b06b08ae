/*
 * Computes a scroll offset that brings a selected subtitle range into view, moving the view only
 * as far as needed.
 */
package com.velbedor.duck.ui.tts;

public final class TtsSubtitleScrollPolicy {

    private TtsSubtitleScrollPolicy() {
    }

    /**
     * The current position is clamped to [0, max] first. With scroll 100, viewport 400 and offset
     * 20, a top of 50 scrolls up to 30, and a bottom of 640 scrolls down to 660 - 400 = 260.
     */
    public static int computeTargetScrollY(int selectionTop, int selectionBottom, int currentScrollY,
                                           int viewportHeight, int maxScrollY, int topOffsetPx) {
        int safeMax = Math.max(0, maxScrollY);
        int target = clamp(currentScrollY, 0, safeMax);
        // A zero or negative viewport only clamps the current position.
        if (viewportHeight <= 0) {
            return target;
        }
        int selection = selectionTop - topOffsetPx;
        if (selection < target) {
            target = selection;
        } else {
            int bottom = selectionBottom + topOffsetPx;
            if (bottom > target + viewportHeight) {
                target = bottom - viewportHeight;
            }
        }
        return clamp(target, 0, safeMax);
    }

    private static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
