/*
 * Receives confirmed text; the tag note click path passes it already trimmed.
 */
package com.velbedor.duck.ui.dialog;

public interface TextConfirmListener {
    void onTextConfirmed(String text);
}
