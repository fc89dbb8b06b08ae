package com.velbedor.duck.ui.adapter;

import android.content.Context;

import java.util.HashMap;

/** Icons of a file picker list. */
public final class FileIcons {

    /** Builds the per-extension file icons and keeps them by extension. */
    public static final class IconLoader {
        public final Object context;
        public final Object iconCache = new HashMap<String, Object>();

        public IconLoader(Context context) {
            this.context = context;
        }
    }
}
