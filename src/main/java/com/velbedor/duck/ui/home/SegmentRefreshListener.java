/*
 * Drives pull-to-refresh and load-more for an ItemListFragment. A refresh only calls loadData. A
 * load-more snapshots the PagedList state, fetches the next page under the loading flag and
 * restores the snapshot if fetchPage throws. Afterwards it clears the flag, updates the empty
 * state and runs any reload that was requested in the meantime.
 */
package com.velbedor.duck.ui.home;

import com.scwang.smartrefresh.layout.listener.SimpleLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleRefreshListener;

import java.util.ArrayList;

public final class SegmentRefreshListener implements SimpleRefreshListener, SimpleLoadMoreListener {

    public final ItemListFragment presenter;

    public SegmentRefreshListener(ItemListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void onLoadMore() {
        final ItemListFragment host = this.presenter;
        // Returns early while the fragment is not ready or a load is already running, so pages are
        // not fetched twice.
        if (!host.isReady() || host.loading) {
            return;
        }
        final PagedList page = host.dataStore;
        if (!page.hasMore) {
            host.refreshLayout.hideLoadingMore();
            return;
        }
        host.loading = true;
        // The lists are copied because the rollback needs their contents as they were before
        // fetchPage ran.
        ArrayList prevSource = new ArrayList<>(page.getSource());
        ArrayList prevLoaded = new ArrayList<>(page.getLoaded());
        int prevPageIndex = page.pageIndex;
        boolean prevHasMore = page.hasMore;
        try {
            host.fetchPage();
            if (page.hasMore) {
                host.refreshLayout.showLoadingMore();
            } else {
                host.refreshLayout.hideLoadingMore();
            }
        } catch (Throwable throwable) {
            // Roll the paging state back to what it was before the failed fetch
            page.restoreState(prevSource, prevLoaded, prevPageIndex, prevHasMore);
            // The adapter is reset to the restored items.
            host.adapter.setItems(page.getLoaded());
            UiMarker listener = host.parentHost;
            if (listener != null) {
                ((TranscribeFragment) listener).showWarning("创作内容刷新失败，请稍后重试");
            }
            host.refreshLayout.resetLoading();
        } finally {
            host.loading = false;
            host.updateEmptyState();
            // A reload requested while the load was running runs here, once, after the flag has
            // been cleared.
            if (host.reloadPending) {
                host.reloadPending = false;
                host.loadData();
            }
        }
    }
}
