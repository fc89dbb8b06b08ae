package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.velbedor.duck.R;

/** Row of a picked-photo grid: the photo and the remove button over it. */
public final class ImageItemHolder {
    public final ImageView tag;
    public final ImageView coverImage;

    public ImageItemHolder(View view) {
        tag = (ImageView) view.findViewById(R.id.pic_iv);
        coverImage = (ImageView) view.findViewById(R.id.close_iv);
    }
}
