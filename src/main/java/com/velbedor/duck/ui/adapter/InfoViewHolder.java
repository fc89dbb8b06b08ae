/*
 * Holds the title, subtitle and icon views of one info row. They are looked up once from the row
 * view, so an adapter can fill them without repeated findViewById calls.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InfoViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;

    public InfoViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(com.velbedor.duck.R.id.title_view_8);
        this.subtitleView = itemView.findViewById(com.velbedor.duck.R.id.subtitle_view_4);
        this.iconView = itemView.findViewById(com.velbedor.duck.R.id.icon_view_5);
    }
}
