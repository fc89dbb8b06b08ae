package com.velbedor.duck.ui.main;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * One track row of the vocal split result: its address (text), name and the views that play it.
 */
public final class TrackHolder {
    public final TrackType type;
    public String label;
    /** Address of the track's audio (a URL or a local path). */
    public String text;
    public ImageView coverImage;
    public SeekBar seekBar;
    public TextView durationText;
    public TextView timeText;

    public TrackHolder(TrackType type) {
        this.type = type;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }
}
