/*
 * Keeps a full item list together with the prefix of it that has been paged in, twenty items at a
 * time. setSource or restoreState sets the state, loadNextPage appends the next slice to the
 * loaded list, and ensureItemLoaded pages forward until a position is covered. pageIndex counts
 * the pages loaded so far, and hasMore tells whether any source items remain beyond them.
 */
package com.velbedor.duck.ui.home;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用分页列表容器
 */
public final class PagedList {
    public final ArrayList source = new ArrayList();
    public final ArrayList loaded = new ArrayList();
    public final int pageSize = 20;
    public int pageIndex;
    public boolean hasMore;

    /**
     * 设置数据源并重置分页
     */
    public void setSource(ArrayList items) {
        source.clear();
        source.addAll(items);
        loaded.clear();
        pageIndex = 0;
        hasMore = !this.source.isEmpty();
    }

    /**
     * 加载下一页
     */
    public List loadNextPage() {
        // With 45 items, page 2 starts at 40 and ends at min(60, 45) = 45, so the last page holds
        // 5 items and hasMore turns false.
        int start = pageIndex * pageSize;
        if (start >= source.size()) {
            hasMore = false;
            return Collections.emptyList();
        }
        int end = Math.min(start + pageSize, source.size());
        List page = new ArrayList(source.subList(start, end));
        loaded.addAll(page);
        pageIndex++;
        hasMore = end < source.size();
        return page;
    }

    /**
     * 加载到指定位置
     */
    public boolean ensureItemLoaded(int position) {
        if (position < 0 || position >= source.size()) return false;
        while (position >= loaded.size() && hasMore) {
            loadNextPage();
        }
        return position < loaded.size();
    }

    public List getLoaded() {
        return Collections.unmodifiableList(loaded);
    }

    public List getSource() {
        return Collections.unmodifiableList(source);
    }

    /**
     * 恢复分页状态
     */
    public void restoreState(List sourceItems, List loadedItems,
                             int savedPageIndex, boolean savedHasMore) {
        source.clear();
        source.addAll(new ArrayList(sourceItems));
        loaded.clear();
        loaded.addAll(new ArrayList(loadedItems));
        pageIndex = Math.max(0, savedPageIndex);
        // A saved state with no pages or nothing loaded is restored with hasMore false, even when
        // the saved flag was true.
        hasMore = savedHasMore && pageIndex > 0 && !loaded.isEmpty();
    }
}
