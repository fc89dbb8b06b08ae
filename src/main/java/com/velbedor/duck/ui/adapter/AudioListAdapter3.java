/*
 * List adapter base whose row count is the size of its raw item list, or zero while that list is
 * null.
 */
package com.velbedor.duck.ui.adapter;

import java.util.List;

public abstract class AudioListAdapter3 extends BaseRecyclerAdapter {
    public List items;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : this.items.size();
    }

    protected AudioListAdapter3() {
        super(null);
    }
}
