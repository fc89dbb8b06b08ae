/*
 * One item-click listener class routes to one of two AnchorActivity handlers by kind: 0 is the
 * category list and any other value is the anchor list.
 */
package com.velbedor.duck.ui.tts;

import android.view.View;
import android.widget.AdapterView;

public final class AnchorItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final AnchorActivity activity;

    public AnchorItemClickListener(AnchorActivity anchorActivity, int i) {
        this.kind = i;
        this.activity = anchorActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                // The AdapterView callback arguments are passed on unchanged, together with the
                // owning activity.
                AnchorActivity.invokeCategoryItemClick(this.activity, adapterView, view, i, j);
                return;
            default:
                AnchorActivity.invokeAnchorItemClick(this.activity, adapterView, view, i, j);
                return;
        }
    }
}
