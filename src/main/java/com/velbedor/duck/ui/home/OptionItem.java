package com.velbedor.duck.ui.home;

import android.view.View;

/**
 * 选项项
 */
public final class OptionItem {
    /**
     * The constructor's code argument is stored here as iconRes.
     */
    public final int iconRes;
    public final int badgeCount;
    public final String label;
    public final String hint;
    public final View.OnClickListener listener;

    /**
     * Values are stored as given, without checks.
     */
    public OptionItem(int code, int badgeCount, String label, String hint, View.OnClickListener listener) {
        this.iconRes = code;
        this.badgeCount = badgeCount;
        this.label = label;
        this.hint = hint;
        this.listener = listener;
    }
}
