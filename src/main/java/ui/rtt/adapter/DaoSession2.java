package ui.rtt.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DaoSession2 extends RecyclerView.ViewHolder {
    /**
     * Holds one row view of the segment list; the adapter looks its parts up when binding.
     */
    public DaoSession2(View itemView) {
        super(itemView);
    }
}
