/*
 * Serves pull-to-refresh and load-more for a ListFragment by asking PowerServices for one page of
 * the current user's records of the fragment's content type. Both paths write the fragment's page
 * counter before sending the request, and pass the same page number and the fragment to the
 * response handler.
 */
package com.velbedor.duck.ui.home;

import com.scwang.smartrefresh.layout.listener.SimpleLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleRefreshListener;

import com.my.mylib.bizinterface.http.PowerServices;

public final class PagingRefreshHandler implements SimpleRefreshListener, SimpleLoadMoreListener {
    public final ListFragment fragment;

    public PagingRefreshHandler(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public final void onRefresh() {
        ListFragment listFragment = this.fragment;
        // Refresh always restarts the counter at page one.
        listFragment.page = 1;
        new PowerServices(media.ApiConfig.getConfig()).getUserRecord(1, app.data.UserProfile.userId, listFragment.contentType, new app.home.RecordResponseHandler(1, listFragment));
    }

    @Override
    public final void onLoadMore() {
        ListFragment listFragment = this.fragment;
        int page = listFragment.page;
        // The counter moves forward before the request is sent: page 3 becomes 4, and page 4 is
        // fetched.
        int loadMorePage = page + 1;
        listFragment.page = loadMorePage;
        new PowerServices(media.ApiConfig.getConfig()).getUserRecord(loadMorePage, app.data.UserProfile.userId, listFragment.contentType, new app.home.RecordResponseHandler(loadMorePage, listFragment));
    }
}
