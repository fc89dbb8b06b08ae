/*
 * Base adapter over a nullable list of stream info items. The count and lookups treat a null list
 * as empty, and changes notify RecyclerView.
 */
package com.velbedor.duck.ui.adapter;

import android.content.Context;
import com.velbedor.duck.ui.bean.StreamInfo2;
import java.util.ArrayList;

import java.util.List;

public abstract class StreamInfoListAdapter extends BaseRecyclerAdapter {

    public List items;

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Creates the list on first use and appends; with 3 items the new one lands at index 3, which
     * is then notified.
     */
    public final void addItem(StreamInfo2 item) {
        if (items == null) {
            items = new ArrayList();
        }
        int position = items.size();
        if (items == null) {
            items = new ArrayList();
        }


        if (position < items.size()) {
            //插入再一个位置
            items.add(position, item);

        } else {
            items.add(item);
            position = items.size() - 1;
        }

        notifyItemInserted(position);
    }

    public final void setItems(List items) {
        // Stores the caller's list itself, so the caller's later edits show only after a notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public final Object getItem(int position) {
        // Returns null for a null list; an out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    protected StreamInfoListAdapter() {
        super(null);
    }

    protected StreamInfoListAdapter(Context context) {
        super(context);
    }

    /**
     * Same as setItems.
     */
    public final void setData(List items) {
        setItems(items);
    }
}
