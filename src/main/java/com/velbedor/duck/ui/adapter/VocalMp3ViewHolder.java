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
        iconView = (ImageView) view.findViewById(2131297207);
        titleView = (TextView) view.findViewById(2131297298);
        subtitleView = (TextView) view.findViewById(2131297293);
    }
}
