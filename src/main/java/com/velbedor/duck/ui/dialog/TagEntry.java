/*
 * Holds a fixed key, a label that can be replaced, and a TextConfirmListener. TagInputRunnable
 * compares key against the dialog's current tag name to detect duplicates.
 */
package com.velbedor.duck.ui.dialog;

import android.text.TextUtils;

public final class TagEntry {
    public final String key;
    public String label;
    public final TextConfirmListener extra;

    public TagEntry(String key, String label, TextConfirmListener extra) {
        this.key = key;
        this.label = label;
        this.extra = extra;
        TextUtils.isEmpty(label);
    }
}
