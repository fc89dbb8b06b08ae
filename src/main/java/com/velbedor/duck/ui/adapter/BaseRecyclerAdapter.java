package com.velbedor.duck.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the adapters whose rows are ClickableViewHolders: the holder's onItemClick(position)
 * fills the row, a row click reports its index to onIndexChangeListener, and child views whose ids
 * are keys of childClickListeners are routed to the registered handler.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    public Context context;
    /** The list this adapter is attached to; rows are inflated against it. */
    public RecyclerView attachedView;
    public ViewGroup parent;
    /** Child view id -> click handler; must be filled before the adapter is attached. */
    public SparseArray childClickListeners;
    public int headerCount;
    public OnIndexChangeListener onIndexChangeListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public final void setListener(OnIndexChangeListener listener) {
        this.onIndexChangeListener = listener;
    }

    public final void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.onIndexChangeListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedView = recyclerView;
        parent = recyclerView;
        if (context == null) {
            context = recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        attachedView = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClickableViewHolder) holder).onItemClick(position);
    }
}
