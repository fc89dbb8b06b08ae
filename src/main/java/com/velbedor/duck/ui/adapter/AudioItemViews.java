/*
 * Plain holder of view references for one audio row; its public mutable fields are filled by
 * whoever inflates the row.
 */
package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AudioItemViews {
        public ImageView coverView;
        public LinearLayout container;
        public TextView titleView;
        public ImageView playIcon;
        public LinearLayout subContainer;
        public TextView nameView;
        public TextView timeView;
    }
