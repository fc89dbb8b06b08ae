package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import com.velbedor.duck.R;

/**
 * Caches the row's child views once. The view passed in must contain all these ids, or the fields
 * end up null.
 */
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
        this.titleView     = view.findViewById(2131297171);
        this.coverView     = view.findViewById(2131297022);
        this.rowLayout     = view.findViewById(2131297112);
        // This id comes from the constraintlayout library's R, unlike the numeric ids around it.
        this.containerLayout     = view.findViewById(R.id.layout);
        this.durationView  = view.findViewById(2131297177);
        this.moreView      = view.findViewById(2131297240);
        this.checkView     = view.findViewById(2131297050);
        this.countView     = view.findViewById(2131297125);
    }
}
