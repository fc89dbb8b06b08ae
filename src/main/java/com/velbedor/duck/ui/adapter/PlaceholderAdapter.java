/*
 * Adapter on top of StreamInfoListAdapter whose rows, for every view type, are MediaRowHolder
 * instances built with this adapter and 0.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderAdapter extends StreamInfoListAdapter {

    public PlaceholderAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new MediaRowHolder(this, 0);
        return holder;
    }
}
