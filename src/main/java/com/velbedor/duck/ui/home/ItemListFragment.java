/*
 * Shows a paged list of creation items filtered by one of five tabs; the items come from the host
 * found at attach time. requestLoad is the entry point: when the views or host are not ready, or a
 * load is running, it only sets reloadPending, and onViewCreated or the end of loadData replays
 * it. loadData rebuilds the PagedList source from the host, drops selections no longer present,
 * and refetches pages up to currentPage. On any throwable it rolls back the store, page and
 * selection snapshot. Filter, pages, edit mode, selection and scroll survive through the
 * saved-state bundle, and scrolling is replayed by a posted ScrollRestoreRunnable.
 */
package com.velbedor.duck.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.adapter.DateSelectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 首页创作内容子页面。
 *
 * <p>按五个筛选 Tab 分页展示列表。列表数据由父页面提供，选择变化和刷新失败提示也交给父页面处理。
 */
public class ItemListFragment extends Fragment {

    /**
     * Used both as the index of the first visible child and as the scroll offset when none is
     * saved.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Supplies items and receives selection and error callbacks; set on attach, retried in
     * onViewCreated, cleared on detach, and cast to TranscribeFragment where it is used.
     */
    public UiMarker parentHost;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    /**
     * Holds the full source for the current filter plus the pages loaded so far; pageIndex and
     * hasMore track paging progress.
     */
    public final PagedList dataStore = new PagedList();
    public DateSelectAdapter adapter;
    public ListView listView;

    /**
     * True only while loadData runs; a requestLoad arriving meanwhile sets reloadPending instead
     * of re-entering.
     */
    public boolean loading;
    /**
     * Keys from createLogKey of the selected items; each load prunes them to keys still present in
     * the new source.
     */
    public final HashSet<String> selectedKeys = new HashSet<>();
    public boolean editMode;
    /**
     * Values 0 to 4 follow the tab order all, pending, audit, reject, approved.
     */
    public int filterType = 0;
    /**
     * Number of pages to rebuild on the next load; taken from the saved bundle and reset to 1
     * after each successful load.
     */
    public int currentPage = 1;

    /** restore 后等待 listView 布局完成再注入的绝对滚动条目，-1 表示无需恢复。 */
    public int pendingScrollPosition = -1;
    /**
     * Top pixel offset of the first visible row, paired with pendingScrollPosition.
     */
    public int scrollOffset;
    /**
     * Set when a load is requested before the fragment is ready or while one runs; consumed by
     * onViewCreated or at the end of loadData.
     */
    public boolean reloadPending;

    /**
     * Called when a fragment is first attached to its context.
     * Resolves {@link #parentHost} from the parent fragment or the context.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment implementing UiMarker takes precedence over the activity context.
        if (getParentFragment() instanceof UiMarker) {
            parentHost = (UiMarker) getParentFragment();
        } else if (context instanceof UiMarker) {
            parentHost = (UiMarker) context;
        }
    }

    /**
     * Called when the fragment is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restore necessary data.
            filterType = savedInstanceState.getInt("filter", 0);
            // Clamped so a stored 0 or negative value still becomes 1.
            currentPage = Math.max(1, savedInstanceState.getInt("page", 1));
            editMode = savedInstanceState.getBoolean("edit", false);

            // Null when the bundle has no such key, so nothing is added.
            ArrayList<String> selected = savedInstanceState.getStringArrayList("selected_keys");
            if (selected != null) {
                selectedKeys.addAll(selected);
            }
            // Stays -1 when the state was saved before listView existed, which loadData reads as
            // nothing to restore.
            pendingScrollPosition = savedInstanceState.getInt("scroll_position", -1);
            scrollOffset = savedInstanceState.getInt("scroll_offset", DEFAULT_VALUE);
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater  The LayoutInflater object that can be used to inflate
     * @param container This is the parent view that the fragment's UI should be attached to.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_layout, container, false);
    }

    /**
     * Called when the Fragment is no longer attached to its parent.
     * Clears {@link #parentHost}.
     */
    @Override
    public final void onDetach() {
        // With the host gone isReady is false, so any later request is only queued through
        // reloadPending.
        parentHost = null;
        super.onDetach();
    }

    /**
     * Called to ask the fragment to save its current dynamic state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("filter", filterType);
        // Saves the pages actually loaded, not currentPage, which loadData has already reset to 1;
        // after scrolling to page 3 a restore refetches three pages.
        outState.putInt("page", Math.max(1, dataStore.pageIndex));
        outState.putBoolean("edit", editMode);
        outState.putStringArrayList("selected_keys", new ArrayList<>(selectedKeys));
        if (this.listView != null) {
            outState.putInt("scroll_position", this.listView.getFirstVisiblePosition());
            // Child 0 is the first visible row, so its top is the pixel offset of the saved
            // position; with no child the offset is 0.
            View child = this.listView.getChildAt(DEFAULT_VALUE);
            outState.putInt("scroll_offset", child != null ? child.getTop() : DEFAULT_VALUE);
        }
    }

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been restored in to the view.
     *
     * @param view The View returned by onCreateView()
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Second chance to find the host when onAttach found none, so isReady can pass.
        if (parentHost == null && getParentFragment() instanceof UiMarker) {
            parentHost = (UiMarker) getParentFragment();
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        listView = view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = new DateSelectAdapter(requireContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(0, this));
        // 同时关闭刷新布局与其内容包装上的对应开关
        refreshLayout.坈瘀之終汎 = false;
        if (refreshLayout.執鏔呭熼财硯岧 != null) {
            refreshLayout.執鏔呭熼财硯岧.匼賍娧肳椇睺.溌錌婳儷藔堫滷鯺钠繰霐冔 = false;
        }
        refreshLayout.袺瀨 = new SegmentRefreshListener(this);
        refreshLayout.揫埨楸氐澷钍(new SegmentRefreshListener(this));
        // The index given to each listener matches the filterType value checked in
        // updateFilterTabs.
        view.findViewById(R.id.tv_type_all).setOnClickListener(new ItemSelectClickListener(this, 0));
        view.findViewById(R.id.tv_type_pending).setOnClickListener(new ItemSelectClickListener(this, 1));
        view.findViewById(R.id.tv_type_audit).setOnClickListener(new ItemSelectClickListener(this, 2));
        view.findViewById(R.id.tv_type_reject).setOnClickListener(new ItemSelectClickListener(this, 3));
        view.findViewById(R.id.tv_type_approved).setOnClickListener(new ItemSelectClickListener(this, 4));
        updateFilterTabs(view);
        // The adapter is new for each view, so edit mode restored in onCreate must be pushed into
        // it; it is only notified when the flag differs.
        if (adapter.editMode != editMode) {
            adapter.editMode = editMode;
            adapter.notifyDataSetChanged();
        }

        // Replays a load asked for before the view existed, such as setFilter called while isReady
        // was false.
        if (reloadPending) {
            reloadPending = false;
            requestLoad();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /** 切换列表筛选 Tab，并按新 filter 重新拉取数据。 */
    public final void setFilter(int type) {
        // Out-of-range types fall back to the first tab: both setFilter(7) and setFilter(-1) give
        // 0.
        int newType = (type < 0 || type > 4)
                ? 0 : type;
        filterType = newType;
        // Without a view the tabs are drawn from filterType later in onViewCreated.
        if (getView() != null) {
            updateFilterTabs(getView());
        }
        requestLoad();
    }

    /**
     * A load needs the host for data and all three views; false before onViewCreated and after
     * onDetach.
     */
    public final boolean isReady() {
        return parentHost != null && refreshLayout != null && listView != null && adapter != null;
    }

    /** 拉取下一页并同步到 adapter。 */
    public final void fetchPage() {
        // An empty next page leaves the adapter untouched; otherwise the adapter gets the whole
        // loaded list, not only the new page, with the current selection reapplied.
        List<ShareCreateKey> more = dataStore.loadNextPage();
        if (more.isEmpty()) {
            return;
        }
        adapter.setItems(dataStore.getLoaded());
        adapter.setSelection(new ArrayList<>(selectedKeys));
    }

    /** 选择状态变化后通知父页面。 */
    public final void notifySelectionChanged() {
        if (parentHost != null) {
            selectedKeys.size();
            ((TranscribeFragment) parentHost).updateSelectionBar();
        }
    }

    /**
     * Marks only the tab whose index equals filterType.
     */
    public final void updateFilterTabs(View view) {
        view.findViewById(R.id.tv_type_all).setSelected(filterType == 0);
        view.findViewById(R.id.tv_type_pending).setSelected(filterType == 1);
        view.findViewById(R.id.tv_type_audit).setSelected(filterType == 2);
        view.findViewById(R.id.tv_type_reject).setSelected(filterType == 3);
        view.findViewById(R.id.tv_type_approved).setSelected(filterType == 4);
    }

    /**
     * Swaps list and empty view by whether any item is loaded; does nothing before the views
     * exist.
     */
    public final void updateEmptyState() {
        if (emptyView == null || listView == null) {
            return;
        }
        boolean empty = dataStore.getLoaded().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * A call while loading returns at once, so callers use requestLoad to have the request queued
     * instead of lost.
     */
    public final void loadData() {
        if (!isReady() || loading) {
            return;
        }
        loading = true;
        // Copies of everything the try block changes, used to roll back if any step throws.
        List<ShareCreateKey> oldSource = new ArrayList<>(dataStore.getSource());
        List<ShareCreateKey> oldLoaded = new ArrayList<>(dataStore.getLoaded());
        int oldPageIndex = dataStore.pageIndex;
        boolean oldHasMore = dataStore.hasMore;
        int oldCurrentPage = currentPage;
        ArrayList<String> oldSelectedList = new ArrayList<>(selectedKeys);
        try {
            dataStore.setSource(parentHost == null
                    ? new ArrayList<>()
                    : ((TranscribeFragment) parentHost).buildItemList(filterType));
            // Null items are skipped; selections whose key left the source are dropped before the
            // host is told.
            HashSet<String> validKeys = new HashSet<>();
            for (ShareCreateKey it : (List<ShareCreateKey>) dataStore.getSource()) {
                if (it != null) {
                    validKeys.add(it.createLogKey());
                }
            }
            selectedKeys.retainAll(validKeys);
            notifySelectionChanged();
            refreshLayout.岽牕给枍酤(false);
            // The first fetch always runs; the loop then fetches until pageIndex reaches
            // currentPage, e.g. currentPage 3 loads pages 1 to 3 unless hasMore turns false first.
            fetchPage();

            while (currentPage > dataStore.pageIndex && dataStore.hasMore) {
                fetchPage();
            }

            // fetchPage returns without touching the adapter when the first page is empty, so
            // without this the previous filter's rows would stay visible.
            if (dataStore.getLoaded().isEmpty()) {
                // No data at all, clear the adapter.
                adapter.setItems(dataStore.getLoaded());
            }
            // The restored page target is used once; later reloads start from a single page.
            currentPage = 1;

            // True only when every page is loaded and at least one item exists; an empty list
            // passes false.
            refreshLayout.岽牕给枍酤(!dataStore.hasMore && !dataStore.getLoaded().isEmpty());

            // listView 布局就绪后再恢复绝对滚动条目。
            if (pendingScrollPosition >= 0 && listView != null) {
                // Values are copied and the field cleared before posting so a later load does not
                // schedule a second restore; mode 1 selects the ListView branch.
                final int targetPos = pendingScrollPosition;
                final int targetOffset = scrollOffset;
                pendingScrollPosition = -1;
                listView.post(new ScrollRestoreRunnable(this, targetPos, targetOffset, 1));
            }
            refreshLayout.虀護肥箴悽(true);
        } catch (Throwable refreshFailure) {
            try {
                // 刷新失败时恢复旧的 source/page/hasMore 与选中项。
                dataStore.restoreState(oldSource, oldLoaded, oldPageIndex, oldHasMore);
                currentPage = oldCurrentPage;
                selectedKeys.clear();
                selectedKeys.addAll(oldSelectedList);

                adapter.setItems(dataStore.getLoaded());
                adapter.setSelection(new ArrayList<>(selectedKeys));
                refreshLayout.岽牕给枍酤(!dataStore.hasMore && !dataStore.getLoaded().isEmpty());

                if (parentHost != null) {
                    ((TranscribeFragment) parentHost).showMessage("创作内容刷新失败，请稍后重试");
                }
                refreshLayout.虀護肥箴悽(false);
            } finally {
                // Runs even if the rollback throws, so loading never stays true and a queued
                // reload still runs.
                loading = false;
                updateEmptyState();
                if (reloadPending) {
                    reloadPending = false;
                    // loading is already false here, so a queued request gets exactly one more
                    // pass.
                    loadData();
                }
            }
            // Skips the success-path cleanup below, which the finally block has already done.
            return;
        }
        loading = false;
        updateEmptyState();
        if (reloadPending) {
            reloadPending = false;
            loadData();
        }
    }

    /**
     * Both the not-ready and busy cases only set the flag, so several requests collapse into one
     * deferred load.
     */
    public final void requestLoad() {
        if (!isReady()) {
            reloadPending = true;
            return;
        }
        if (loading) {
            reloadPending = true;
            return;
        }
        loadData();
    }

    /**
     * These lifecycle and visibility overrides forward each change to FragmentTrackHelper after
     * the framework call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
