/*
 * Forwards window insets to a static handler on the stored activity and returns what that handler
 * returns. Kind 0 casts the target to AudioCreaterActivity, and any other kind casts it to
 * CreaterActivity.
 */
package com.velbedor.duck.ui.home.creater;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velbedor.duck.ui.main.BaseActivity;

/** Insets listener dispatching by kind. */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * The kind must match the activity's concrete class, or the cast in onApplyWindowInsets throws
     * ClassCastException.
     */
    public final BaseActivity target;
    public final int kind;

    public WindowInsetsListener(BaseActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 0:
                return AudioCreaterActivity.onApplyWindowInsets((AudioCreaterActivity) target, v, insets);
            default:
                return CreaterActivity.dispatchWindowInsets((CreaterActivity) target, v, insets);
        }
    }
}
