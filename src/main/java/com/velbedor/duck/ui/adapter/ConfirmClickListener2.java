/*
 * Holds the views of one product row, each looked up once by id from the row view passed in, so
 * binding code can reuse them without searching the layout again.
 */
package com.velbedor.duck.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.view.CircleImageView;

public final class ConfirmClickListener2 {
    public final CircleImageView avatar;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView durationText;
    public final ImageView iconImage;
    public final LinearLayout container;

    /**
     * findViewById returns null for any id missing from the given view, so a field can be null if
     * the layout lacks that child.
     */
    public ConfirmClickListener2(View view) {
        this.avatar = view.findViewById(R.id.iv_play_pic);
        this.titleText = view.findViewById(R.id.tv_man);
        this.priceText = view.findViewById(R.id.tv_price);
        this.durationText = view.findViewById(R.id.tv_user);
        this.iconImage = view.findViewById(R.id.iv_icon);
        LinearLayout linearLayout = view.findViewById(R.id.icon_container);
        this.container = view.findViewById(R.id.primary_container);
    }
}
