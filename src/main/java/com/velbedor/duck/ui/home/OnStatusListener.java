package com.velbedor.duck.ui.home;

/**
 * Host of the record list: asked to reload when the user pulls the list down.
 */
public interface OnStatusListener {
    void onRefreshRequested();
}
