/*
 * Single-method interface for a notification that takes no arguments and returns nothing.
 */
package com.velbedor.duck.ui.dialog;

public interface DoneCallback {

    void onDone();
}
