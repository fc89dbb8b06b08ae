/*
 * Row holder for a credit record, with description, quantity and time text views and the group
 * adapter whose list and title drive binding; the row is tagged with its holder.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.TextView;
import com.velbedor.duck.R;

public final class RecordViewHolder extends ClickableHolder {

    public final TextView descView;
    public final TextView quantityView;
    public final TextView timeView;

    public final ContentItemAdapter group;

    public RecordViewHolder(ContentItemAdapter adapter) {
        super(adapter);

        this.group = adapter;

        descView = itemView.findViewById(R.id.userName);
        quantityView = itemView.findViewById(R.id.score);
        timeView = itemView.findViewById(R.id.time);

        // Lets code that only has the row view get this holder back through getTag.
        itemView.setTag(this);
    }
}
