/*
 * Holds seven child views of a list row, each looked up once by resource id from the row view
 * passed to the constructor.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.TextView;

public final class ListItemHolder
{
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView extraText;
    public final View     actionsRow;
    public final View     divider;
    public final View     badge;

    /**
     * Each lookup runs once, so binding code can reuse these references instead of searching the
     * tree again. Any id missing from the inflated layout leaves that field null, and the TextView
     * casts need those ids to be TextViews.
     */
    public ListItemHolder(final View view) {
        this.titleText    = (TextView) view.findViewById(com.velbedor.duck.R.id.title_text);
        this.subtitleText = (TextView) view.findViewById(com.velbedor.duck.R.id.title_text_3);
        this.timeText     = (TextView) view.findViewById(com.velbedor.duck.R.id.time_text_2);
        this.extraText    = (TextView) view.findViewById(com.velbedor.duck.R.id.extra_text);
        this.actionsRow   = view.findViewById(com.velbedor.duck.R.id.actions_row);
        this.divider      = view.findViewById(com.velbedor.duck.R.id.divider);
        this.badge        = view.findViewById(com.velbedor.duck.R.id.badge);
    }
}
