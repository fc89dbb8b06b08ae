/*
 * Handles a long press by passing the stored text to the activity's showSaveImageDialog. Returning
 * true consumes the press, so no click follows it.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

public final class CopyTextLongClickListener implements View.OnLongClickListener {
    public final String text;
    public final int mode;
    public final RttActivity activity;

    public CopyTextLongClickListener(RttActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        // Both branches run the same call, so the result does not depend on mode.
        switch (this.mode) {
            case 0:
                String selectedText = this.text;
                this.activity.showSaveImageDialog(selectedText);
                return true;
            default:
                String selectedText2 = this.text;
                this.activity.showSaveImageDialog(selectedText2);
                return true;
        }
    }
}
