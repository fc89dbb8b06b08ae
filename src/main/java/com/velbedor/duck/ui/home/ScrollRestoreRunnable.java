/*
 * Runs after being posted to a view's queue, once layout is done. Mode 0 scrolls the recyclerView
 * of an ImportHighlightFragment to the position with the offset; any other mode calls
 * setSelectionFromTop on an ItemListFragment's listView. Position is an adapter index and offset
 * the pixel distance from the top.
 */
package com.velbedor.duck.ui.home;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在列表布局完成后恢复滚动位置：mode 为 0 时作用于 {@link RecyclerListFragment} 的 RecyclerView，
 * 其他值作用于 {@link ItemListFragment} 的 ListView。
 */
public final class ScrollRestoreRunnable implements Runnable {

    public final Fragment fragment;
    public final int position;
    public final int offset;
    public final int mode;

    public ScrollRestoreRunnable(Fragment fragment, int position, int offset, int mode) {
        this.fragment = fragment;
        this.position = position;
        this.offset = offset;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RecyclerView.LayoutManager lm = ((ImportHighlightFragment) this.fragment).recyclerView.getLayoutManager();
                // Layout managers other than LinearLayoutManager are left unscrolled.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(this.position, this.offset);
                }
                return;
            default:
                ((ItemListFragment) this.fragment).listView.setSelectionFromTop(this.position, this.offset);
                return;
        }
    }
}
