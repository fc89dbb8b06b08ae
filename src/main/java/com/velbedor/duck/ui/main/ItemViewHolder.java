/*
 * Holds the three TextViews of one list row, each looked up once by id from the given view. The
 * field names do not match the ids; for example, subtitleText reads textByte and actionText reads
 * textLang.
 */
package com.velbedor.duck.ui.main;

import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

public final class ItemViewHolder {

    public final TextView actionText;
    public final TextView subtitleText;
    public final TextView titleText;

    public ItemViewHolder(View view) {
        titleText = (TextView) view.findViewById(R.id.textTitle);
        subtitleText = (TextView) view.findViewById(R.id.textByte);
        actionText = (TextView) view.findViewById(R.id.textLang);
    }
}
