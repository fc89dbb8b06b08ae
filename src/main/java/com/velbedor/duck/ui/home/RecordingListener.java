/*
 * Connects the SmartRefresh pull-to-refresh and load-more gestures to the fragment that owns the
 * audio list. Refresh goes straight to performRefresh, while load-more checks the fragment's
 * ready, loading and hasMore state, syncs the adapter and closes the footer. On failure the paged
 * model is restored from a snapshot taken before the sync. The loading flag is cleared afterwards
 * in every case, and a refresh queued in the meantime then runs.
 */
package com.velbedor.duck.ui.home;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

// 音频列表的下拉刷新与加载更多回调
public final class RecordingListener implements OnRefreshListener, OnLoadMoreListener {

    public final ImportHighlightFragment viewModel;

    public RecordingListener(ImportHighlightFragment viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public final void onRefresh(RefreshLayout layout) {
        viewModel.performRefresh();
    }


    /*
      加载更多数据
      流程：刷新适配器 → 根据是否还有更多数据更新刷新布局 → 异常回滚
     */
    @Override
    public final void onLoadMore(RefreshLayout layout) {
        // 仅当数据已就绪且当前不在加载中时执行加载
        ImportHighlightFragment audioListViewModel = viewModel;
        // The gesture is ignored here without touching the loading flag or the refresh layout.
        if (!audioListViewModel.isReady() || audioListViewModel.loading) return;


        // 3. 检查是否有更多数据可加载（无更多数据时关闭刷新头）
        PagedList pagedList = audioListViewModel.dataModel;
        if (!pagedList.hasMore) {
            audioListViewModel.refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // 4. 标记加载中状态（防止重复加载）
        audioListViewModel.loading = true;
        // 5. 备份数据模型状态（用于异常时回滚）
        ArrayList existingItems = new ArrayList<>(pagedList.getSource());
        // These are new lists rather than references, so in-place changes to the model's lists
        // during the sync cannot alter the rollback data.
        ArrayList displayItems = new ArrayList<>(pagedList.getLoaded());
        int previousPageIndex = pagedList.pageIndex;
        boolean previousHasMore = pagedList.hasMore;

        try {
            // 6. 刷新适配器数据
            audioListViewModel.syncAdapter();

            // 7. 根据是否还有更多数据更新刷新布局
            if (pagedList.hasMore) {
                // hasMore is read again here, so the footer reflects the model's state after the
                // sync rather than the value checked before it.
                audioListViewModel.refreshLayout.finishLoadMore();
            } else {
                audioListViewModel.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } catch (Throwable throwable) {
            // 8. 异常时回滚数据模型状态
            pagedList.restoreState(existingItems, displayItems, previousPageIndex, previousHasMore);
            // 9. 重新设置适配器数据
            audioListViewModel.adapter.setItems(pagedList.getLoaded());
            // 10. 显示加载失败提示
            if (audioListViewModel.listener != null) {
                ((TranscribeFragment) audioListViewModel.listener).showMessage("音频列表刷新失败，请稍后重试");
            }
            // 11. 关闭刷新头（加载失败）
            audioListViewModel.refreshLayout.finishLoadMore(false);
        } finally {
            // 12. 重置加载状态（无论成功/失败）
            audioListViewModel.loading = false;
            // 13. 更新空列表占位显示
            audioListViewModel.updateEmptyState();
            // 14. 若有待处理的刷新请求，继续执行
            if (audioListViewModel.pendingRefresh) {
                // The flag is cleared before performRefresh, so the queued refresh runs once and
                // is not replayed after a later load.
                audioListViewModel.pendingRefresh = false;
                audioListViewModel.performRefresh();
            }
        }
    }


}
