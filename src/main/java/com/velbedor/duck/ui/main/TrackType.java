package com.velbedor.duck.ui.main;

/**
 * The three tracks of a vocal split result.
 */
public enum TrackType {
    ORIGINAL,
    VOCAL,
    ACCOMPANIMENT
}
