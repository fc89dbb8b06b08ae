/*
 * Holds the view references for one audio list row. It has no logic, and nothing here ties the
 * fields to a layout.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * There is no constructor, so every field stays null until it is assigned.
 */
public final class AudioRowViewHolder {
    public ImageView copyButton;
    public ImageView coverImage;
    public ImageView deleteButton;
    public TextView durationText;
    public ImageView moreButton;
    public TextView nameText;
    public TextView progressText;
    public ImageView playButton;
    public SeekBar seekBar;
    public ImageView shareButton;
    public RelativeLayout rootLayout;
    public LinearLayout controlsLayout;
    public TextView timeText;
    public ImageView avatarView;

}
