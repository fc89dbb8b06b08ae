package com.velbedor.duck.ui.home;

import android.view.View;

/**
 * 选项项
 */
public final class OptionItem {
    /**
     * The view id the item gets, so the click listener can tell items apart.
     */
    public final int code;
    public final int iconRes;
    public final String label;
    public final String hint;
    public final View.OnClickListener listener;

    /**
     * Values are stored as given, without checks.
     */
    public OptionItem(int code, int iconRes, String label, String hint, View.OnClickListener listener) {
        this.code = code;
        this.iconRes = iconRes;
        this.label = label;
        this.hint = hint;
        this.listener = listener;
    }
}
