/*
 * An immutable record of a numeric code, a title, a subtitle and a count, set once by its
 * constructor.
 */
package com.velbedor.duck.ui.adapter;

public final class TrackInfo {
    public final int code;
    public final String title;
    public final String subtitle;
    public final int count;

    public TrackInfo(final int code, final String title, final String subtitle, final int count) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
    }
}
