package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Row of the audio file list of VocalListAdapter: choice icon, file name and remark. */
public final class VocalMp3ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public VocalMp3ViewHolder(View view) {
        iconView = (ImageView) view.findViewById(com.velbedor.duck.R.id.icon_view_3);
        titleView = (TextView) view.findViewById(com.velbedor.duck.R.id.progress_text);
        subtitleView = (TextView) view.findViewById(com.velbedor.duck.R.id.title_view_6);
    }
}
