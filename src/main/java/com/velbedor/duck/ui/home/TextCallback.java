/*
 * Callback interface with one method that receives a string result.
 */
package com.velbedor.duck.ui.home;

public interface TextCallback {
    void onResult(String string);
}
