/*
 * Holds a row's title and subtitle TextViews, found once by id, so that binding code can set text
 * without repeated lookups.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder {

    public final TextView title;
    public final TextView subtitle;

    public TextViewHolder(View view) {
        title = view.findViewById(com.velbedor.duck.R.id.title_view_6);
        subtitle = view.findViewById(com.velbedor.duck.R.id.subtitle_view_2);
    }
}
