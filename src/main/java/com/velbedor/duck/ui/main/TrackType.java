package com.velbedor.duck.ui.main;

/**
 * The three tracks of a vocal split result (the kind an ItemViewHolder2 row plays).
 */
public enum TrackType {
    ORIGINAL,
    VOCAL,
    ACCOMPANIMENT
}
