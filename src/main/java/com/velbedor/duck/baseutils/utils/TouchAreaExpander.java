/*
 * Enlarges a view's touch area: it takes target's hit rectangle, moves each edge outward by its
 * own pixel amount, and installs a TouchDelegate for target on delegateView. getHitRect gives the
 * rectangle in the coordinates of target's parent, which is the space the delegate uses on
 * delegateView.
 */
package com.velbedor.duck.baseutils.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {
    public final View target;
    public final View delegateView;
    public final int top;
    public final int left;
    public final int right;
    public final int bottom;

    /**
     * The four ints are taken in the order top, left, right, bottom. For example, hit rect
     * (10,20)-(50,60) with 8 for each gives (2,12)-(58,68).
     */
    public TouchAreaExpander(View view, int i, int i2, int i3, int i4, View view2) {
        this.target = view;
        this.top = i;
        this.left = i2;
        this.right = i3;
        this.bottom = i4;
        this.delegateView = view2;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        View view = this.target;
        view.getHitRect(rect);
        rect.top -= this.top;
        rect.left -= this.left;
        rect.right += this.right;
        rect.bottom += this.bottom;
        TouchDelegate touchDelegate = new TouchDelegate(rect, view);
        this.delegateView.setTouchDelegate(touchDelegate);
    }
}
