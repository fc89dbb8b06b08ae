package com.velbedor.duck.ui.dialog;

/** Receives the text a dialog was confirmed with. */
public interface DialogResultCallback {
    void onResult(String text);
}
