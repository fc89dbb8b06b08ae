/*
 * Pads the AI dialogue input bar so it stays above the keyboard or system bars, refreshes the list
 * padding to match, and scrolls to the newest message while the keyboard is visible.
 */
package com.velbedor.duck.ui.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ImeInsetsListener
        implements OnApplyWindowInsetsListener {
    public final AIDialogueActivity activity;

    public ImeInsetsListener(AIDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        // Keep the input bar above whichever is taller: the keyboard or the system bars.
        int bottom =
                Math.max(
                        imeBottom,
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        // Padding comes from the stored base bottom padding plus the inset, not the current
        // padding, so repeated callbacks do not stack; a base of 16 with an 800 keyboard inset
        // gives 816.
        this.activity.inputBar.setPadding(
                this.activity.inputBar.getPaddingLeft(),
                this.activity.inputBar.getPaddingTop(),
                this.activity.inputBar.getPaddingRight(),
                this.activity.inputBarBasePaddingBottom + bottom);
        this.activity.updateListPaddingForInput();
        if (imeBottom > 0) {
            this.activity.scrollToBottom();
        }
        // The insets are returned unchanged, so views further down still receive them.
        return windowInsets;
    }
}
