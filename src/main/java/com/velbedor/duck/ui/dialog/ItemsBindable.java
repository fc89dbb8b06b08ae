/*
 * Contract for views that fill themselves from a DialogAction.
 */
package com.velbedor.duck.ui.dialog;

public interface ItemsBindable {
    void setData(DialogAction actionArgs);
}
