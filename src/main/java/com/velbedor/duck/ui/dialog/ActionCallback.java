/*
 * Callback interface with a single onClick method that takes no arguments and returns nothing.
 */
package com.velbedor.duck.ui.dialog;

public interface ActionCallback {
    void onClick();
}
