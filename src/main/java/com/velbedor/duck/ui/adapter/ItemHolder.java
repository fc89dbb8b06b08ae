/*
 * A plain holder of six mutable view references with no lookup of its own; its caller must assign
 * every field before use.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 条目视图引用持有器
 */
public final class ItemHolder {
    public ImageView iconView;
    public TextView titleText;
    public TextView actionText;
    public ImageView leftImage;
    public LinearLayout detailLayout;
    public LinearLayout sceneLayout;
}
