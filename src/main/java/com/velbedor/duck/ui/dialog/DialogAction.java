/*
 * Lists two dialog outcomes, confirm and cancel, neither carrying any data.
 */
package com.velbedor.duck.ui.dialog;

public enum DialogAction {
    CONFIRM,
    CANCEL;
}
