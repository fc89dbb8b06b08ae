/*
 * Wraps a view together with an expanded flag and a local visibility value, which start as false
 * and 0.
 */
package app.view;

import android.view.View;

public final class ItemState {

    public final View view;
    public boolean isExpanded = false;
    public int localVisibility = 0;

    public ItemState(Marker marker) {
        // A Marker that is not also a View throws ClassCastException here.
        this.view = (View) marker;
    }
}
