package com.velbedor.duck.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Row views of a file picker list. */
public final class FileListViews {

    /** Plain holder; SelectionAdapter fills the fields when it inflates a row. */
    public static final class FileItemHolder {
        public ImageView icon;
        public TextView name;
        public ImageView check;
        public LinearLayout background;
    }
}
