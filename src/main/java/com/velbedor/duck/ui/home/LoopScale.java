package com.velbedor.duck.ui.home;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.helper.CBLoopScaleHelper;

/**
 * Listeners that keep the home banner's looping pager inside its middle copy of the pages.
 */
public final class LoopScale {

    /** When a scroll settles in the first or last copy, jumps to the same page of the middle copy. */
    public static final class ScrollListener extends RecyclerView.OnScrollListener {
        public final CBLoopScaleHelper helper;
        public final RecyclerView pager;

        public ScrollListener(CBLoopScaleHelper helper, RecyclerView pager) {
            this.helper = helper;
            this.pager = pager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE || !(pager.getAdapter() instanceof CBPageAdapter)) {
                return;
            }
            CBPageAdapter adapter = (CBPageAdapter) pager.getAdapter();
            int count = adapter.getRealItemCount();
            if (!adapter.canLoop || count == 0) {
                return;
            }
            int position = helper.getCurrentItem();
            if (position < count) {
                helper.setCurrentItem(position + count, false);
            } else if (position >= 2 * count) {
                helper.setCurrentItem(position - count, false);
            }
        }
    }

    /** On the first layout, shows the helper's first page, then removes itself. */
    public static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final int type;
        public final CBLoopScaleHelper helper;

        public LayoutListener(int type, CBLoopScaleHelper helper) {
            this.type = type;
            this.helper = helper;
        }

        @Override
        public void onGlobalLayout() {
            if (helper.recyclerView == null) {
                return;
            }
            helper.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            helper.setCurrentItem(helper.firstItemPos, false);
        }
    }
}
