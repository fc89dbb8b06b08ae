package com.velbedor.duck.ui.adapter;

import android.content.Context;

/** The audio file list of BitrateListAdapter (mode 0) under the name the media screens use. */
public final class PlaylistAdapter extends BitrateListAdapter {

    public PlaylistAdapter(Context context) {
        super(context);
    }
}
