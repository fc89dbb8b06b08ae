package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Grid of IconTextItem tiles, each shown by an AudioListView. */
public final class AudioListController extends StreamInfoListAdapter {

    public AudioListController(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioListView(this);
    }
}
