/*
 * Stops the touched view's parent from intercepting the current gesture, and returns false so the
 * view's own touch handling still runs.
 */
package com.velbedor.duck.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class ParentDisallowTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
