/*
 * Item decoration for VipActivity's grid, laid out on a three-span basis. Every item gets a bottom
 * gap of 10dp. Items narrower than three spans have half a gap on their inner sides, chosen by
 * their column. Full-width items and non-grid layouts get no side insets.
 */
package app.callback3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbedor.duck.ui.main.usercenter.VipActivity;

public final class RecordDao extends RecyclerView.ItemDecoration {
    public final int spacing;

    public RecordDao(VipActivity vipActivity) {
        // The gap is converted from 10dp to pixels. For example, density 3.0 gives 30px.
        this.spacing = (int) (vipActivity.getResources().getDisplayMetrics().density * 10.0f);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // A view with no adapter position, reported as a negative value, keeps whatever offsets
        // the rect already holds.
        if (childAdapterPosition < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            rect.set(0, 0, 0, 0);
            return;
        }
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
        int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
        int space = this.spacing;
        if (spanSize < 3) {
            // walk back over the preceding items to find this item's column
            int previous = childAdapterPosition - 1;
            int spanSum = 0;
            int column = 0;
            // The loop adds up the spans of preceding narrow items. It stops with column 0 at a
            // full-width item or when the sum reaches a multiple of three. Otherwise column is the
            // remainder when the list start is reached. With span-1 items, position 1 gives column
            // 1 and position 2 gives column 2.
            while (previous >= 0) {
                int previousSpan = spanSizeLookup.getSpanSize(previous);
                if (previousSpan < 3) {
                    spanSum += previousSpan;
                    column = spanSum % 3;
                    if (column != 0) {
                        previous--;
                        continue;
                    }
                }
                column = 0;
                break;
            }
            // With a 30px gap, column 0 gets left 0 and right 15. Column 1 gets 15 on both sides,
            // and column 2 gets left 15 and right 0.
            rect.left = column == 0 ? 0 : space / 2;
            rect.right = column != 2 ? space / 2 : 0;
        } else {
            rect.left = 0;
            rect.right = 0;
        }
        rect.bottom = space;
    }
}
