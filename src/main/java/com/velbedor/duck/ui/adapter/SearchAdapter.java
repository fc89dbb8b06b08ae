/*
 * List adapter built on StreamInfoListAdapter whose rows are created as ChatModelItemViewHolder
 * instances bound to this adapter, whatever view type is requested.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchAdapter extends StreamInfoListAdapter {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 无论哪种 viewType 都返回一个新的 ViewHolder
        return new ChatModelItemViewHolder(this);
    }
}
