package com.velbedor.duck.ui.main;

/**
 * Playback modes: the original track, vocals only, or the accompaniment only.
 */
public enum VocalMode {
    ORIGINAL,  // 原唱
    VOCAL,      // 人声
    ACCOMPANIMENT  // 伴奏
}
