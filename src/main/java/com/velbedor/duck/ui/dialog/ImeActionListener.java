/*
 * Runs a stored action when the keyboard's Done action fires on a text field, and consumes the
 * event.
 */
package com.velbedor.duck.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ImeActionListener implements TextView.OnEditorActionListener {

    public final Runnable action;

    public final int actionType;

    public ImeActionListener(int type, Runnable action) {
        this.actionType = type;
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (actionType) {
            case 0:
                // The value 6 is EditorInfo.IME_ACTION_DONE. Returning true stops further
                // handling, while any other action returns false so the default behaviour
                // continues. Both branches are identical.
                if (i == 6) {
                    action.run();
                    return true;
                }
                break;
            default:
                if (i == 6) {
                    action.run();
                    return true;
                }
                break;
        }
        return false;
    }
}
