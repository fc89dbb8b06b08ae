package com.velbedor.duck.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedor.duck.R;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.adapter.MessageActionListener2;
import com.velbedor.duck.ui.adapter.TaskListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 文件库页的录音/导入列表子页：按筛选 Tab 分页展示，编辑模式下点击切换选中，
 * 并能滚动到刚导入或刚保存的条目并高亮。列表数据由父页面 {@link TranscribeFragment} 提供。
 */
public class ImportHighlightFragment extends Fragment implements MessageActionListener2 {
    public HostCallback listener;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    public TaskListAdapter adapter;
    public final PagedList dataModel = new PagedList();
    public final HashSet<String> selectedKeys = new HashSet<>();
    public boolean loading;
    /** A refresh asked for while not ready or while loading; it runs once that ends. */
    public boolean pendingRefresh;
    public boolean editMode;
    /** 0 all, 1 recordings, 2 imports, 3 other files (see TranscribeFragment.loadRecordList). */
    public int filterType = 0;
    public int selectedPosition = -1;
    public int scrollOffset;
    public boolean scrollSuspended;
    public boolean pendingScrollToTop;
    public ArrayList pendingHighlightKeys = new ArrayList();
    public long highlightDuration;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof HostCallback) {
            listener = (HostCallback) getParentFragment();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audio_record_list, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.audio_refresh_layout);
        recyclerView = view.findViewById(R.id.audio_recycler);
        emptyView = view.findViewById(R.id.audio_empty_view);
        adapter = new TaskListAdapter(requireContext(), this);
        adapter.batchMode = editMode;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        recyclerView.setAdapter(adapter);
        RecordingListener pagingListener = new RecordingListener(this);
        refreshLayout.setOnRefreshListener(pagingListener);
        refreshLayout.setOnLoadMoreListener(pagingListener);
        view.findViewById(R.id.audio_filter_all).setOnClickListener(new SpeedOptionClickListener(this, 0));
        view.findViewById(R.id.audio_filter_record).setOnClickListener(new SpeedOptionClickListener(this, 1));
        view.findViewById(R.id.audio_filter_import).setOnClickListener(new SpeedOptionClickListener(this, 2));
        view.findViewById(R.id.audio_filter_other).setOnClickListener(new SpeedOptionClickListener(this, 3));
        updateFilterTabs();
        performRefresh();
    }

    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    public final boolean isReady() {
        return listener != null && recyclerView != null && refreshLayout != null && adapter != null;
    }

    public final void setFilterType(int type) {
        filterType = (type < 0 || type > 3) ? 0 : type;
        updateFilterTabs();
        refreshIfReady();
    }

    public final void updateFilterTabs() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.audio_filter_all).setSelected(filterType == 0);
        view.findViewById(R.id.audio_filter_record).setSelected(filterType == 1);
        view.findViewById(R.id.audio_filter_import).setSelected(filterType == 2);
        view.findViewById(R.id.audio_filter_other).setSelected(filterType == 3);
    }

    public final void refresh() {
        refreshIfReady();
    }

    public final void refreshIfReady() {
        if (!isReady() || loading) {
            pendingRefresh = true;
            return;
        }
        performRefresh();
    }

    /** Rebuilds the list from the host for the current filter and shows its first page. */
    public final void performRefresh() {
        if (!isReady() || loading) {
            pendingRefresh = true;
            return;
        }
        loading = true;
        try {
            ArrayList<AudioItem> items = ((TranscribeFragment) listener).loadRecordList(filterType);
            dataModel.setSource(items);
            HashSet<String> validKeys = new HashSet<>();
            for (AudioItem item : items) {
                if (item != null) {
                    validKeys.add(item.uniqueKey());
                }
            }
            // Selections whose items are gone are dropped, and the host's selection bar follows.
            selectedKeys.retainAll(validKeys);
            dataModel.loadNextPage();
            adapter.setItems(dataModel.getLoaded());
            adapter.setCheckedIds(new ArrayList<>(selectedKeys));
            notifyParentChanged();
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(dataModel.hasMore);
        } finally {
            loading = false;
            updateEmptyState();
        }
        if (pendingScrollToTop && !scrollSuspended) {
            pendingScrollToTop = false;
            recyclerView.scrollToPosition(0);
        }
        tryConsumePendingHighlight();
        if (pendingRefresh) {
            pendingRefresh = false;
            performRefresh();
        }
    }

    /** Appends the next page to the adapter. */
    public final void syncAdapter() {
        List page = dataModel.loadNextPage();
        if (page.isEmpty()) {
            return;
        }
        adapter.setItems(dataModel.getLoaded());
        adapter.setCheckedIds(new ArrayList<>(selectedKeys));
    }

    public final void updateEmptyState() {
        if (emptyView == null || recyclerView == null) {
            return;
        }
        boolean empty = dataModel.getLoaded().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Tells the host that the selection changed. */
    public final void notifyParentChanged() {
        if (listener != null) {
            ((TranscribeFragment) listener).updateSelectionBar();
        }
    }

    /** The key may be the item key, its file name, its display name or its path. */
    public static boolean matches(AudioItem item, String key) {
        return item != null && !TextUtils.isEmpty(key)
                && (key.equals(item.uniqueKey()) || key.equals(item.resolveFileName())
                || key.equals(item.displayName) || key.equals(item.tagText));
    }

    public final int indexOfKey(String key) {
        List source = dataModel.getSource();
        for (int i = 0; i < source.size(); i++) {
            if (matches((AudioItem) source.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    public final AudioItem findItemByKey(String key) {
        int index = indexOfKey(key);
        return index < 0 ? null : (AudioItem) dataModel.getSource().get(index);
    }

    /** Loads pages up to the item and scrolls to it; false when the item is not in the list. */
    public final boolean scrollToItem(String key) {
        if (!isReady()) {
            return false;
        }
        int index = indexOfKey(key);
        if (index < 0 || !dataModel.ensureItemLoaded(index)) {
            return false;
        }
        adapter.setItems(dataModel.getLoaded());
        recyclerView.scrollToPosition(index);
        return true;
    }

    /**
     * Applies the pending highlight: scrolls to the first matching item and marks every match.
     * Returns false, keeping the keys, while the list is not ready or none of them is listed yet.
     */
    public final boolean tryConsumePendingHighlight() {
        if (pendingHighlightKeys.isEmpty()) {
            return true;
        }
        if (!isReady() || loading) {
            return false;
        }
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<AudioItem> found = new ArrayList<>();
        int first = -1;
        for (Object key : pendingHighlightKeys) {
            int index = indexOfKey((String) key);
            if (index < 0 || !dataModel.ensureItemLoaded(index)) {
                continue;
            }
            AudioItem item = (AudioItem) dataModel.getSource().get(index);
            found.add(item);
            keys.add(TaskListAdapter.resolveKey(item));
            first = first < 0 ? index : Math.min(first, index);
        }
        if (found.isEmpty()) {
            return false;
        }
        pendingHighlightKeys = new ArrayList();
        adapter.setItems(dataModel.getLoaded());
        recyclerView.post(new ScrollToPositionTask(this, first, keys, found, highlightDuration));
        return true;
    }

    // In edit mode a tap toggles the row's selection; otherwise it goes to the host.
    public final boolean toggleSelection(AudioItem item) {
        if (!editMode || item == null) {
            return false;
        }
        String key = item.uniqueKey();
        if (!selectedKeys.add(key)) {
            selectedKeys.remove(key);
        }
        adapter.setCheckedIds(new ArrayList<>(selectedKeys));
        notifyParentChanged();
        return true;
    }

    @Override
    public final void onPlayClick(AudioItem item) {
        if (!toggleSelection(item) && listener != null) {
            ((MessageActionListener2) listener).onPlayClick(item);
        }
    }

    @Override
    public final void onDeleteClick(AudioItem item) {
        if (!toggleSelection(item) && listener != null) {
            ((MessageActionListener2) listener).onDeleteClick(item);
        }
    }

    @Override
    public final void onShareClick(AudioItem item) {
        if (!toggleSelection(item) && listener != null) {
            ((MessageActionListener2) listener).onShareClick(item);
        }
    }

    @Override
    public final void onItemClick(AudioItem item) {
        if (!toggleSelection(item) && listener != null) {
            ((MessageActionListener2) listener).onItemClick(item);
        }
    }
}
