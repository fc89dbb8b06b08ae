package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Plain row holder of AudioListAdapter2; the adapter fills the fields when it inflates a row. */
public final class TranscriptRowHolder {
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView titleText;
    public TextView bodyText;
    public TextView metaText;
    public LinearLayout bodyLayout;
    public LinearLayout metaLayout;
}
