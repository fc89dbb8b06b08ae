package com.velbedor.duck.ui.home;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder created with no item view; RecyclerView.ViewHolder rejects a null view, so this
 * constructor throws if called.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {


    protected ItemViewHolder() {
        super(null);
    }

}
