package com.velbedor.duck.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/** RecordAdapter over a list that the owner assigns to items directly. */
public abstract class ItemListAdapter extends RecordAdapter {

    public List items;

    public ItemListAdapter(FragmentActivity context) {
        super(context);
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
