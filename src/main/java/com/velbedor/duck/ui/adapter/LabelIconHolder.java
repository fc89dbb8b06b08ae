/*
 * A plain pair of icon and label views, which callers assign.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class LabelIconHolder {
    public ImageView icon;
    public TextView label;
}
