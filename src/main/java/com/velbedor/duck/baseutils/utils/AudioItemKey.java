package com.velbedor.duck.baseutils.utils;

import java.util.List;
import java.util.Objects;

/**
 * The values a list row is drawn from; two keys with equal values draw the same row.
 */
public final class AudioItemKey {
    public final String complete;
    public final String folder;
    public final String path;
    public final String entries;
    public final Object extra;
    public final boolean ready;
    public final boolean selected;
    public final boolean playing;
    public final List entryList;
    public final List subEntries;

    public AudioItemKey(String complete, String folder, String path, String entries, Object extra,
                        boolean ready, boolean selected, boolean playing, List entryList, List subEntries) {
        this.complete = complete;
        this.folder = folder;
        this.path = path;
        this.entries = entries;
        this.extra = extra;
        this.ready = ready;
        this.selected = selected;
        this.playing = playing;
        this.entryList = entryList;
        this.subEntries = subEntries;
    }

    /** Whether the other key holds the same values. */
    public final boolean sameAs(AudioItemKey other) {
        if (other == this) return true;
        if (other == null) return false;
        return Objects.equals(complete, other.complete) && Objects.equals(folder, other.folder)
                && Objects.equals(path, other.path) && Objects.equals(entries, other.entries)
                && Objects.equals(extra, other.extra) && ready == other.ready && selected == other.selected
                && playing == other.playing && Objects.equals(entryList, other.entryList)
                && Objects.equals(subEntries, other.subEntries);
    }

    public final boolean folderName(AudioItemKey other) {
        return sameAs(other);
    }
}
