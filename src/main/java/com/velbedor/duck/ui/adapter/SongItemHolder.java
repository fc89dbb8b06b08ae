/*
 * Holds the views of a song row, found once by id from the row view so a recycled row can be bound
 * without more lookups. Each lookup is assigned to a typed field, so the ids must name views of
 * those types in the layout.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import com.velbedor.duck.R;

public final class SongItemHolder {
    public final TextView checkView;
    public final ImageView coverView;
    public final TextView countView;
    public final TextView durationView;
    public final LinearLayout containerLayout;
    public final TextView moreView;
    public final LinearLayout rowLayout;
    public final TextView titleView;

    public SongItemHolder(final View view) {
        this.titleView     = view.findViewById(R.id.title_view_5);
        this.coverView     = view.findViewById(R.id.cover_view);
        this.rowLayout     = view.findViewById(R.id.row_layout);
        // The container comes from the id named layout, not from a container-specific id.
        this.containerLayout     = view.findViewById(R.id.layout);
        this.durationView  = view.findViewById(R.id.duration_view);
        this.moreView      = view.findViewById(R.id.more_view);
        this.checkView     = view.findViewById(R.id.check_view);
        this.countView     = view.findViewById(R.id.count_view);
    }
}
