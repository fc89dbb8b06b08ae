/*
 * Keeps the selected tab of the tools fragment in step with its scroll position by listening to
 * scroll changes on the view tree. Each callback reads the scroll offset and the tops of the
 * second and third sections, then selects tab 0, 1 or 2 according to which switch point the offset
 * has passed. When the fragment has a pending target tab, selection is held until the scroll lands
 * inside that tab's range, and that clears the pending value.
 */
package com.velbedor.duck.ui.home;

import android.view.ViewTreeObserver;

/**
 * HomeToolsFragment 滚动监听：根据滚动位置切换选中的 Tab
 */
public final class ScrollStateListener implements ViewTreeObserver.OnScrollChangedListener {
    public final HomeToolsFragment fragment;

    public ScrollStateListener(HomeToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        HomeToolsFragment f = fragment;
        // The callback does nothing once the fragment is detached or any of the views it reads is
        // null.
        if (f.isAdded() && f.scrollView != null && f.secondTabView != null
                && f.thirdTabView != null) {
            // 1. 获取当前滚动以及各个板块的位置
            int scrollY = f.scrollView.getScrollY();
            int secondTabTop = f.secondTabView.getTop();
            int thirdTabTop = f.thirdTabView.getTop();
            // 12dp converted to pixels and rounded: at density 3.0 this is (int) 36.5 = 36.
            int topOffset = (int) (12 * f.displayDensity + 0.5f);

            // 2. 计算两个切换点（各提前 12dp）
            int point1 = Math.max(0, secondTabTop - topOffset);
            int point2 = Math.max(0, thirdTabTop - topOffset);

            // 存在待定的目标 Tab 时，等滚动进入目标区间后再恢复同步
            if (f.pendingTab != -1) {
                boolean hasStabilized = false;

                // 根据目标 Tab，判断滚动位置是否已经进入该板块区间
                switch (f.pendingTab) {
                    case 0:
                        // 目标是 Tab A：位于 Point 1 之前即算稳定
                        hasStabilized = scrollY < point1;
                        break;
                    case 1:
                        // 目标是 Tab B：必须处于 Point 1 到 Point 2 之间才算稳定
                        hasStabilized = scrollY >= point1 && scrollY < point2;
                        break;
                    case 2:
                        // 目标是 Tab C：只要滚过 Point 2 就算稳定
                        hasStabilized = scrollY >= point2;
                        break;
                    default:
                        hasStabilized = true;
                        break;
                }

                // 如果已经抵达目标位置，重置挂起状态
                if (hasStabilized) {
                    f.pendingTab = -1;
                } else {
                    // 尚未抵达，不更新选中的 Tab
                    return;
                }
            }

            // 3. 根据滚动位置更新选中的 Tab
            if (scrollY >= point2) {
                f.selectTab(2); // 已经滑过 C 区域，切换到第三个标签
            } else if (scrollY >= point1) {
                f.selectTab(1); // 已经滑过 B 区域，切换到第二个标签
            } else {
                f.selectTab(0); // 滑回 A 区域，恢复到第一个标签
            }
        }
    }
}
