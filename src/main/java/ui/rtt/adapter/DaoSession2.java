package ui.rtt.adapter;

import androidx.recyclerview.widget.RecyclerView;

public final class DaoSession2 extends RecyclerView.ViewHolder {
    /**
     * Passes a null item view to RecyclerView.ViewHolder, which rejects it, so this constructor
     * throws if ever called.
     */
    protected DaoSession2() {
        super(null);
    }
}
