package com.velbedor.duck.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a list row; the no-view constructor throws if called, as RecyclerView.ViewHolder
 * rejects a null view.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {


    protected ItemViewHolder() {
        super(null);
    }

    /** Holds one row of the record details list. */
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

}
