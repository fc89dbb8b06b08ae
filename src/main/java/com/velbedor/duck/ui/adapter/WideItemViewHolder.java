package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;

/** Chat-style row of RecordListAdapter: time, source and translated text in a side bubble. */
public final class WideItemViewHolder {
    public final View contentLayout;
    public final TextView timeText;
    public final TextView fromText;
    public final TextView toText;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final ImageView selectImage;

    public WideItemViewHolder(View view) {
        contentLayout = view.findViewById(R.id.ll_record_content);
        timeText = (TextView) view.findViewById(R.id.tv_record_time);
        fromText = (TextView) view.findViewById(R.id.tv_record_from);
        toText = (TextView) view.findViewById(R.id.tv_record_to);
        leftImage = (ImageView) view.findViewById(R.id.iv_record_left);
        rightImage = (ImageView) view.findViewById(R.id.iv_record_right);
        selectImage = (ImageView) view.findViewById(R.id.iv_record_select);
    }
}
