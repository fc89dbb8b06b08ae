/*
 * Looks up one list row's container, title, gradient view and time view once, so the adapter can
 * rebind them without searching again.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.mylib.view.GradientView;

/**
 * 条目 ViewHolder，缓存行视图引用
 */
public final class RowViewHolder {
    /** 根容器 */
    public final RelativeLayout root;
    public final TextView titleView;
    public final GradientView gradientView;
    public final TextView badgeView;

    /**
     * 创建 ViewHolder 并绑定视图
     */
    public RowViewHolder(View v) {
        root = v.findViewById(com.velbedor.duck.R.id.ll_item_box);
        titleView = v.findViewById(com.velbedor.duck.R.id.tv_name);
        // The gradient view is looked up by the tv_num_right id, and badgeView by tv_time.
        gradientView = v.findViewById(com.velbedor.duck.R.id.tv_num_right);
        badgeView = v.findViewById(com.velbedor.duck.R.id.tv_time);
    }
}
