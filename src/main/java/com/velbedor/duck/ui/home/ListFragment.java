/*
 * Shows one content list inside a SmartRefreshLayout, with the list type read from the fragment
 * arguments under the key "type". onCreateView inflates the layout, registers the fragment on the
 * RxBus and binds a ContentItemAdapter to the shared dataList. It then hands PagingRefreshHandler
 * instances to the refresh layout. onDestroyView unregisters from the bus. The other lifecycle
 * overrides call the superclass first and then report the event to FragmentTrackHelper.
 */
package com.velbedor.duck.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velbedor.duck.ui.adapter.ContentItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class ListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ContentItemAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page counter, starting at 1; this class never changes it.
     */
    public int page=1;
    public String contentType;

    public LinearLayout emptyView;
    /**
     * The adapter is given this same list object, so whatever is put in dataList is what the
     * adapter shows after a notify call.
     */
    public final ArrayList dataList = new ArrayList<>();
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout params of fragment_list are not
        // resolved against the container.
        final View viewInflate = inflater.inflate(com.velbedor.duck.R.layout.fragment_list, (ViewGroup)null);
        // Paired with unregister in onDestroyView, so a view recreated later registers again
        // without leaving a duplicate.
        com.hwangjr.rxbus.RxBus.get().register(this);




        if (this.getArguments() != null) {
            // Without arguments, contentType stays null. With arguments but no "type" key, it
            // becomes an empty string.
            this.contentType = this.getArguments().getString("type", "");
        }
        this.recyclerView = viewInflate.findViewById(com.velbedor.duck.R.id.recycler_view_2);
        this.refreshLayout = viewInflate.findViewById(com.velbedor.duck.R.id.refresh_layout);

        this.emptyView = viewInflate.findViewById(com.velbedor.duck.R.id.empty_view);


        this.adapter = new ContentItemAdapter(this.getActivity());
        // The title is copied once here, so later changes to contentType do not reach the adapter.
        this.adapter.title = this.contentType;
        this.adapter.items = this.dataList;

        this.adapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        final SmartRefreshLayout refreshLayout = this.refreshLayout;

        // Two separate PagingRefreshHandler objects are made. One is stored in a field of the
        // refresh layout and the other is passed to one of its methods.
        final PagingRefreshHandler pagingRefreshHandler = new PagingRefreshHandler(this);

        refreshLayout.袺瀨 = pagingRefreshHandler;
        refreshLayout.揫埨楸氐澷钍(new PagingRefreshHandler(this));
        this.refreshLayout.棺寫嫈钹錛转萨雽劅赁托();
        return viewInflate;

    }

    @Override
    public void onDestroyView() {
        com.hwangjr.rxbus.RxBus.get().unregister(this);
        super.onDestroyView();
    }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
