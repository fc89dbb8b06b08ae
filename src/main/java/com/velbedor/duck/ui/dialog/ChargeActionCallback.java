/*
 * Two-method callback contract for reporting either a submit or a cancel.
 */
package com.velbedor.duck.ui.dialog;

public interface ChargeActionCallback {

    void onSubmit();

    void onCancel();
}
