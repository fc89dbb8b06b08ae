// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around one content view (its first child)
// with pull-down-to-refresh and pull-up-to-load-more. Pulling past the header's height starts a
// refresh (listener called), finishRefresh/finishLoadMore put the content back. The members with
// Chinese-letter names are the obfuscated names the app's code uses for the same operations.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    /** The refresh listener: an OnRefreshListener or a SimpleRefreshListener. */
    public Object 袺瀨;
    private Object loadMoreListener;
    /** When the current (or last) refresh started, in ms since the epoch. */
    public long 蔓訂耄霥嫺嫙傋罈黖踢;
    /** Whether load-more may start while the content does not fill the layout. */
    public boolean 坈瘀之終汎 = true;
    /** The content view's wrapper (null until the layout has its content). */
    public ContentWrapper 執鏔呭熼财硯岧;

    /** Wraps the content view. */
    public static final class ContentWrapper {
        public final View view;
        /** Decides whether the content is at its top or bottom edge. */
        public final BoundaryDecider 匼賍娧肳椇睺 = new BoundaryDecider();

        ContentWrapper(View view) {
            this.view = view;
        }
    }

    /** Edge rules of the content. */
    public static final class BoundaryDecider {
        /** Whether the bottom edge counts as reached while the content does not fill the layout. */
        public boolean 溌錌婳儷藔堫滷鯺钠繰霐冔 = true;
    }

    private View headerView;
    private View footerView;
    private View content;
    private boolean refreshing;
    private boolean loading;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private final int touchSlop;
    private float downY;
    private int dragMode; // 0 none, 1 pulling down, 2 pulling up
    private float offset;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachContent();
    }

    private void attachContent() {
        if (content != null || getChildCount() == 0) {
            return;
        }
        content = getChildAt(0);
        執鏔呭熼财硯岧 = new ContentWrapper(content);
        RefreshHeader header = headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this) : null;
        headerView = header != null && header.getView() != null ? header.getView() : label("下拉刷新");
        RefreshFooter footer = footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this) : null;
        footerView = footer != null && footer.getView() != null ? footer.getView() : label("上拉加载更多");
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        headerView.setVisibility(INVISIBLE);
        footerView.setVisibility(INVISIBLE);
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    private int threshold() {
        int h = headerView != null ? headerView.getHeight() : 0;
        return h > 0 ? h : (int) (56 * getResources().getDisplayMetrics().density);
    }

    private boolean contentFills() {
        return content != null && (content.canScrollVertically(1) || content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        boolean allowShort = 坈瘀之終汎 && (執鏔呭熼财硯岧 == null || 執鏔呭熼财硯岧.匼賍娧肳椇睺.溌錌婳儷藔堫滷鯺钠繰霐冔);
        return enableLoadMore && !noMoreData && loadMoreListener != null && content != null
                && !content.canScrollVertically(1) && (allowShort || contentFills());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        attachContent();
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && 袺瀨 != null && !content.canScrollVertically(-1)) {
                    dragMode = 1;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragMode = 2;
                }
                return dragMode != 0;
            default:
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragMode == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2f;
                setOffset(dragMode == 1 ? Math.max(0f, dy) : Math.min(0f, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = 0;
                if (mode == 1 && offset >= threshold()) {
                    startRefresh();
                } else if (mode == 2 && -offset >= threshold()) {
                    startLoadMore();
                } else {
                    setOffset(0f);
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (headerView != null) {
            headerView.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(value - headerView.getHeight());
        }
        if (footerView != null) {
            footerView.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(value + footerView.getHeight());
        }
    }

    private void startRefresh() {
        refreshing = true;
        蔓訂耄霥嫺嫙傋罈黖踢 = System.currentTimeMillis();
        setOffset(threshold());
        setLabel(headerView, "正在刷新…");
        if (袺瀨 instanceof OnRefreshListener) {
            ((OnRefreshListener) 袺瀨).onRefresh(this);
        } else if (袺瀨 instanceof SimpleRefreshListener) {
            ((SimpleRefreshListener) 袺瀨).onRefresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        setOffset(-threshold());
        setLabel(footerView, "正在加载…");
        if (loadMoreListener instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) loadMoreListener).onLoadMore(this);
        } else if (loadMoreListener instanceof SimpleLoadMoreListener) {
            ((SimpleLoadMoreListener) loadMoreListener).onLoadMore();
        }
    }

    private static void setLabel(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        袺瀨 = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Sets the load-more listener (an OnLoadMoreListener or a SimpleLoadMoreListener). */
    public SmartRefreshLayout 揫埨楸氐澷钍(Object listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as if the user had pulled. */
    public boolean autoRefresh() {
        attachContent();
        if (refreshing || loading) {
            return false;
        }
        post(this::startRefresh);
        return true;
    }

    public boolean 棺寫嫈钹錛转萨雽劅赁托() {
        return autoRefresh();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        int elapsed = (int) (System.currentTimeMillis() - 蔓訂耄霥嫺嫙傋罈黖踢);
        return finishRefresh(Math.min(Math.max(0, 300 - elapsed), 300), true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        int elapsed = (int) (System.currentTimeMillis() - 蔓訂耄霥嫺嫙傋罈黖踢);
        return finishRefresh(Math.min(Math.max(0, 300 - elapsed), 300), success);
    }

    /** Ends the refresh after the delay (ms). */
    public SmartRefreshLayout finishRefresh(int delay, boolean success) {
        postDelayed(() -> {
            if (!refreshing) {
                return;
            }
            refreshing = false;
            setLabel(headerView, success ? "刷新完成" : "刷新失败");
            setOffset(0f);
            setLabel(headerView, "下拉刷新");
        }, Math.max(0, delay));
        return this;
    }

    public SmartRefreshLayout 虀護肥箴悽(boolean success) {
        return finishRefresh(success);
    }

    public SmartRefreshLayout 焅訖醅嵿篧倜禮(int delay, boolean success) {
        return finishRefresh(delay, success);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        post(() -> {
            loading = false;
            setOffset(0f);
            setLabel(footerView, noMoreData ? "没有更多了" : "上拉加载更多");
        });
        return this;
    }

    public SmartRefreshLayout 玃軁快珙啧鑜牆畢() {
        return finishLoadMore();
    }

    public SmartRefreshLayout 孎鉆衚攏藽讶() {
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    public SmartRefreshLayout 塱悀郩勵壈暠桕刴沵丞() {
        return finishLoadMoreWithNoMoreData();
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        setLabel(footerView, noMore ? "没有更多了" : "上拉加载更多");
        return this;
    }

    public SmartRefreshLayout 岽牕给枍酤(boolean noMore) {
        return setNoMoreData(noMore);
    }

    /** Ends the load-more with more pages still to come. */
    public SmartRefreshLayout showLoadingMore() {
        noMoreData = false;
        return finishLoadMore(true);
    }

    /** Ends the load-more with no page left. */
    public SmartRefreshLayout hideLoadingMore() {
        return finishLoadMoreWithNoMoreData();
    }

    /** Ends a failed load-more. */
    public SmartRefreshLayout resetLoading() {
        return finishLoadMore(false);
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        坈瘀之終汎 = enabled;
        if (執鏔呭熼财硯岧 != null) {
            執鏔呭熼财硯岧.匼賍娧肳椇睺.溌錌婳儷藔堫滷鯺钠繰霐冔 = enabled;
        }
        return this;
    }
}
