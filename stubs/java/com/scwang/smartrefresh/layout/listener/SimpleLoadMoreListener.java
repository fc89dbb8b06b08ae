// Stand-in part of SmartRefreshLayout 1.x: a load-more listener that takes no layout argument
// (the form the app's paging handlers use).
package com.scwang.smartrefresh.layout.listener;

public interface SimpleLoadMoreListener {
    void onLoadMore();
}
