package com.velbedor.duck.ui.adapter;

import android.content.Context;

/** The multi-mode AudioListAdapter under the name the audio, photo and record screens use. */
public final class Mp3ListAdapter extends AudioListAdapter {

    public Mp3ListAdapter(Context context) {
        super(context);
    }

    public Mp3ListAdapter(Context context, int mode) {
        super(context, mode);
    }
}
