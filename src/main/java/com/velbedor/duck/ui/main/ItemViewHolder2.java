/*
 * Holds one list row's views and its label and text, tied to its owning TrackType. Nothing here
 * binds the data to the views.
 */
package com.velbedor.duck.ui.main;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 列表项的视图引用与数据持有者。{@link #hasText()} 判断文本是否非空。
 */
public final class ItemViewHolder2 {
    public SeekBar seekBar;

    public ImageView coverImage;

    public String label;
    public String text;

    public TextView timeText;

    public final TrackType owner;

    public TextView durationText;

    public ItemViewHolder2(TrackType owner) {
        this.owner = owner;
    }

    /**
     * Treats null and an empty string alike as having no text.
     */
    public final boolean hasText() {
        return !TextUtils.isEmpty(text);
    }
}
