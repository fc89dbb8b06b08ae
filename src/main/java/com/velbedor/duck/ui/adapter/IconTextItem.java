/*
 * Immutable label plus drawable resource id, which AudioListView binds together into one row.
 */
package com.velbedor.duck.ui.adapter;

public final class IconTextItem {
    public final int iconRes;
    public final String text;

    public IconTextItem(final String text, final int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }
}
