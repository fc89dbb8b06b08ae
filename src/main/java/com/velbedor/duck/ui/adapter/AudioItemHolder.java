package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;

/** Views of one audio file row of BitrateListAdapter: play toggle, texts, choice mark and row. */
public final class AudioItemHolder {
    public final ImageView avatar;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView durationText;
    public final ImageView iconImage;
    public final View container;

    public AudioItemHolder(View view) {
        avatar = (ImageView) view.findViewById(R.id.mHeadIv);
        titleText = (TextView) view.findViewById(R.id.mTitleTv);
        priceText = (TextView) view.findViewById(R.id.mArtistTv);
        durationText = (TextView) view.findViewById(R.id.mDurationTv);
        iconImage = (ImageView) view.findViewById(R.id.mChoiceIv);
        container = view.findViewById(R.id.mRootLl);
    }
}
