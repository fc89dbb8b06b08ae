/*
 * Caches the title and time TextViews of a record row, found once in the given item view so
 * binding can reuse them.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.velbedor.duck.R;

public final class TextItemHolder {
    public final TextView recordTitle;
    public final TextView recordTime;

    public TextItemHolder(View itemView) {
        recordTitle = (TextView) itemView.findViewById(R.id.item_record_title);
        recordTime = (TextView) itemView.findViewById(R.id.item_record_time);
    }
}
