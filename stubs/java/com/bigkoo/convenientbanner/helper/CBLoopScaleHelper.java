// Stand-in for ConvenientBanner's CBLoopScaleHelper: snaps the pager to whole pages and moves
// it to a page.
package com.bigkoo.convenientbanner.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CBLoopScaleHelper {
    public RecyclerView recyclerView;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /** The page shown first. */
    public int firstItemPos;

    public void setCurrentItem(int item, boolean smooth) {
        if (recyclerView == null) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
        }
    }

    public int getCurrentItem() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return 0;
        }
        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        return pos < 0 ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : pos;
    }
}
