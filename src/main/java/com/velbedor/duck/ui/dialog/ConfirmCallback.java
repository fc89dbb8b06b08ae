/*
 * Callback with one method per outcome of a confirmation: onConfirm or onCancel.
 */
package com.velbedor.duck.ui.dialog;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
