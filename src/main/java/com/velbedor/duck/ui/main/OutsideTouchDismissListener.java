/*
 * Dismisses a dialog when a touch-down lands outside an anchor view's on-screen rectangle. It
 * returns true for every event, so each touch is consumed rather than passed on.
 */
package com.velbedor.duck.ui.main;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class OutsideTouchDismissListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final View anchorView;

    public OutsideTouchDismissListener(View anchorView, Dialog dialog) {
        this.anchorView = anchorView;
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. Moves and ups are consumed without a hit test.
        if (motionEvent.getAction() != 0) {
            return true;
        }
        Rect outRect = new Rect();
        anchorView.getGlobalVisibleRect(outRect);
        boolean isOutside = true;
        int screenLeft = outRect.left;
        int screenTop = outRect.top;
        int screenRight = outRect.right;
        int screenBottom = outRect.bottom;
        int touchX = (int) motionEvent.getRawX();
        int touchY = (int) motionEvent.getRawY();
        // Raw screen coordinates are compared with the global visible rect, with left and top
        // inclusive and right and bottom exclusive. For a rect spanning x 0 to 100, a touch at
        // x=100 counts as outside and dismisses.
        if (touchX >= screenLeft && touchX < screenRight
                && touchY >= screenTop && touchY < screenBottom) {
            isOutside = false;
        }
        if (isOutside) {
            dialog.dismiss();
        }
        return true;
    }
}
