package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Plain holder of child views for a list row with title, subtitle, time, extra text and an actions
 * area.
 */
public final class ListItemHolder
{
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView extraText;
    public final View     actionsRow;
    public final View     divider;
    public final View     badge;

    public ListItemHolder(final View view) {
        this.titleText    = (TextView) view.findViewById(2131297930);
        this.subtitleText = (TextView) view.findViewById(2131297962);
        this.timeText     = (TextView) view.findViewById(2131297943);
        this.extraText    = (TextView) view.findViewById(2131297961);
        this.actionsRow   = view.findViewById(2131297896);
        this.divider      = view.findViewById(2131296921);
        this.badge        = view.findViewById(2131296928);
    }
}
