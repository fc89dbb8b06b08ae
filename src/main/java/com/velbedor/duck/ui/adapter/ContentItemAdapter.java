/*
 * Adapter on top of ItemListAdapter whose rows, for every view type, are RecordViewHolder
 * instances built with this adapter.
 */
package com.velbedor.duck.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class ContentItemAdapter extends ItemListAdapter {

	public String title;

	public ContentItemAdapter(FragmentActivity context) {
		super(context);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecordViewHolder holder = new RecordViewHolder(this);
		return holder;
	}

}
