/*
 * Holds seven child views of one row, looked up once from the row's root by the generic ids
 * text1–text4 and img1–img3 so callers need not repeat findViewById.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbedor.duck.R;

public final class ItemViews {

    public final TextView titleText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView descText;
    public final ImageView iconImage;
    public final ImageView badgeImage;
    public final ImageView closeImage;

    /**
     * A field is null if the inflated layout lacks that id.
     */
    public ItemViews(View rootView) {
        titleText = rootView.findViewById(R.id.text1);
        priceText = rootView.findViewById(R.id.text2);
        countText = rootView.findViewById(R.id.text3);
        descText = rootView.findViewById(R.id.text4);
        iconImage = rootView.findViewById(R.id.img1);
        badgeImage = rootView.findViewById(R.id.img2);
        closeImage = rootView.findViewById(R.id.img3);
    }
}
