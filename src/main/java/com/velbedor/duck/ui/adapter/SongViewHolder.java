/*
 * Holds two text views and an icon view for a single row.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SongViewHolder {

    public TextView  subtitleView;
    public TextView  titleView;
    public ImageView iconView;

}
