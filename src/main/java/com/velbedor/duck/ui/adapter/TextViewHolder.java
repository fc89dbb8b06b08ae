package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the title and subtitle views of one row.
 */
public final class TextViewHolder {

    public final TextView title;
    public final TextView subtitle;

    public TextViewHolder(View view) {
        title = view.findViewById(2131297293);
        subtitle = view.findViewById(2131297059);
    }
}
