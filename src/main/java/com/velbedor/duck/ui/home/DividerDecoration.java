/*
 * Item decoration that leaves a fixed 8dp gap below every RecyclerView item, sized from the host
 * fragment's display density.
 */
package com.velbedor.duck.ui.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that adds an 8dp bottom offset below each item.
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {

    // Dependencies
    public final ImportHighlightFragment parent;

    // Constructor
    public DividerDecoration(ImportHighlightFragment parent) {
        this.parent = parent;
    }

    // -- Decoration --
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts 8dp to pixels and rounds, e.g. density 2.75 gives 22px; requireContext throws
        // if the fragment is detached, and only the bottom offset is set.
        int density = Math.round(8 * this.parent.requireContext().getResources().getDisplayMetrics().density);
        outRect.bottom = density;
    }
}
