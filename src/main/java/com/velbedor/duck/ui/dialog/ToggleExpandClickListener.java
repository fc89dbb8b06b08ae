/*
 * Calls back into TagNoteDialog to rebuild its note list when a view is tapped, then records the
 * click for auto-tracking. It passes along the layout, text view and scroll view captured at
 * construction.
 */
package com.velbedor.duck.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * 点击后重新构建标签笔记列表。
 */
public final class ToggleExpandClickListener implements View.OnClickListener {
    public final TagNoteDialog owner;
    public final TagEntry expandState;

    public final TextView textView;

    public final LinearLayout layout;

    public final NestedScrollView scrollView;
    /**
     * 构造函数，传入外部类实例、展开状态对象
     */
    public ToggleExpandClickListener(TagNoteDialog owner,TagEntry expandState, TextView textView , LinearLayout layout, NestedScrollView scrollView) {
        // The views are captured once, so each tap rebuilds into the same containers.
        this.owner = owner;
        this.expandState = expandState;
        this.textView = textView;
        this.layout = layout;
        this.scrollView = scrollView;
    }

    /**
     * Rebuilding happens before tracking, so a failure during the rebuild skips the tracking call.
     */
    @Override
    public void onClick(View v) {
        // 重新构建笔记列表
        owner.rebuildNoteList(layout, textView,scrollView);
        // 自动埋点
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
