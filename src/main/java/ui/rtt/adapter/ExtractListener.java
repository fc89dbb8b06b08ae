/*
 * Immutable list row that pairs a key and file state with a display item, a selection flag and an
 * AudioItemKey.
 */
package ui.rtt.adapter;

import com.velbedor.duck.baseutils.utils.AudioItemKey;

public final class ExtractListener {
    public final AudioItemKey itemKey;

    public final boolean ready;

    public final DisplayItem clickListener;

    public final AudioFile file;

    public final String key;

    public final boolean selected;

    public ExtractListener(String key, AudioFile file, DisplayItem clickListener,
                    boolean selected, AudioItemKey itemKey) {
        this.key = key;
        this.file = file;
        this.clickListener = clickListener;
        this.selected = selected;
        this.itemKey = itemKey;
        // itemKey must be non-null because its ready value is copied here, so later changes to it
        // are not seen.
        ready = itemKey.ready;
    }
}
