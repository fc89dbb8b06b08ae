/*
 * Sets item offsets for a three-span grid. Items of span 3 or more get no side margins, while
 * smaller items get half the spacing on each side that faces a neighbour in their row. Every item
 * gets the full spacing below.
 */
package com.velbedor.duck.ui.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于设置列表的分格
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final GridLayoutManager manager;
    public final int spacing;

    public GridSpacingDecoration(GridLayoutManager manager, int spacing) {
        this.manager = manager;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, so its offsets are left
        // untouched.
        if (itemPosition < 0) {
            return;
        }

        // 进行左右边距处理
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        if (lookup.getSpanSize(itemPosition) < 3) {
            int totalSize = 0;
            int consume = 0;
            // Walks back over earlier small items until their spans fill whole rows or a
            // full-width item resets the count. consume ends as the spans used before this item in
            // its row; for spans 1,1,1, position 2 gets consume 2 (left spacing/2, right 0).
            for (int index = itemPosition - 1; index >= 0; index--) {
                int size = lookup.getSpanSize(index);
                if (size < 3) {
                    totalSize += size;
                    if ((consume = totalSize % 3) == 0) break;
                } else {
                    consume = 0;
                    break;
                }
            }
            outRect.left = consume == 0 ? 0 : spacing / 2;
            // Only an item that starts after two used spans sits flush on the right; position 0
            // gets left 0, right spacing/2.
            outRect.right = consume == 2 ? 0 : spacing / 2;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }

        // 每个框都需要填充底部
        outRect.bottom = spacing;
    }

}
