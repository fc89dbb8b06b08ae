/*
 * Scrolls the AI dialogue list to its bottom whenever the input view gains focus; losing focus
 * does nothing.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

public final class InputFocusListener
        implements View.OnFocusChangeListener {
    public final AIDialogueActivity activity;

    public InputFocusListener(AIDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.scrollToBottom();
        }
    }
}
