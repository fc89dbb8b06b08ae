/*
 * RecyclerView adapter that inflates layout_result_listener for each row. It binds a TrackInfo's
 * title, subtitle and icon into an InfoViewHolder. Rows come from the public items list, so
 * callers fill it and must notify the adapter themselves. Every element must be a TrackInfo, or
 * binding throws ClassCastException.
 */
package com.velbedor.duck.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ResultListener extends RecyclerView.Adapter {

    public final ArrayList items = new ArrayList<>();
    public androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 listener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoViewHolder h = (InfoViewHolder) holder;
        TrackInfo TrackInfo = (TrackInfo) items.get(position);
        h.titleView.setText(TrackInfo.title);
        h.subtitleView.setText(TrackInfo.subtitle);
        // count is passed as a drawable resource id, and the title doubles as the accessibility
        // description.
        h.iconView.setImageResource(TrackInfo.count);
        h.iconView.setContentDescription(TrackInfo.title);
        // A new listener is attached on every bind and captures the current item, so a recycled
        // view does not keep the previous row's item.
        h.itemView.setOnClickListener(new ClickRouter(this, TrackInfo, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.velbedor.duck.R.layout.layout_result_listener, parent, false);
        return new InfoViewHolder(view);
    }
}
