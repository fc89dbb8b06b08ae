/*
 * One click listener class serves two targets chosen by kind: 0 sends the preview click, with an
 * Anchor, to AnchorActivity.AnchorAdapter; any other value sends the full-bind click, with a view
 * holder, to TtsAnchorAdapter.
 */
package com.velbedor.duck.ui.tts;

import android.view.View;

public final class AnchorClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Both objects are cast only at click time, so their types must match what kind selects.
     */
    public final Object first;
    public final Object second;

    public AnchorClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AnchorActivity.AnchorAdapter.invokePreviewClick((AnchorActivity.AnchorAdapter) this.first, (Anchor) this.second, view);
                return;
            default:
                TtsAnchorAdapter.runBindFullClick((TtsAnchorAdapter) this.first, (TtsAnchorAdapter.AnchorViewHolder) this.second, view);
                return;
        }
    }
}
