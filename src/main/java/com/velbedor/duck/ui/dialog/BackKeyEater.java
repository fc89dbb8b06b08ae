/*
 * Consumes back key events, both down and up, so the back button never closes the dialog.
 */
package com.velbedor.duck.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 处理按键的事件，用于防止按下自带的返回键时，会触发返回事件
 */
public final class BackKeyEater implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
