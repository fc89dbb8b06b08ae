/*
 * Looks up the two icon ImageViews in a row view once, so later binding can reuse the references
 * without searching again.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * 图标视图持有器，缓存两个图标引用
 */
public final class IconViewHolder {
    public final ImageView leftIcon;
    public final ImageView rightIcon;

    /** 构造：绑定两个图标视图 */
    public IconViewHolder(View v) {
        leftIcon = v.findViewById(com.velbedor.duck.R.id.iv_name);
        rightIcon = v.findViewById(com.velbedor.duck.R.id.iv_type);
    }
}
