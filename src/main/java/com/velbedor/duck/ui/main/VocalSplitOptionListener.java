/*
 * Acts on the vocal split source picker. Position 0 opens AddMediaActivity with type "media", and
 * position 1 opens audio selection with action 3 and request code 1208.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;

import com.velbedor.duck.ui.dialog.VideoLinkDialog;

/**
 * Listener for option selection in vocal split
 */
public final class VocalSplitOptionListener {
    public final VocalSplitActivity activity;

    public VocalSplitOptionListener(VocalSplitActivity activity) {
        this.activity = activity;
    }

    public final void onOptionSelected(int position) {
        int code = VocalSplitActivity.defaultCode;
        if (position == 0) {
            Intent intent = new Intent(activity, AddMediaActivity.class);
            intent.putExtra("type", "media");
            activity.startActivity(intent);
        } else if (position == 1) {
            AudioSelectActivity.launchWithAction(activity, 3, 1208);
        } else if (position == 2) {
            VideoLinkDialog dialog = new VideoLinkDialog(activity);
            dialog.presenter = new VocalSplitOptionListener(activity);
            dialog.show();
        }
    }
}
