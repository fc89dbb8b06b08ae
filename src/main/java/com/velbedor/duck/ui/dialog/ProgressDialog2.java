package com.velbedor.duck.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Brings up the keyboard for the text field of an input dialog once the dialog is on screen:
 * message 1 focuses the field, puts the cursor at the end and shows the soft keyboard.
 */
public final class ProgressDialog2 extends Handler {
    public final EditText editText;
    public final Context context;
    public final int kind;

    public ProgressDialog2(Looper looper, EditText editText, Context context, int kind) {
        super(looper);
        this.editText = editText;
        this.context = context;
        this.kind = kind;
    }

    public ProgressDialog2(EditText editText, Context context) {
        this(Looper.getMainLooper(), editText, context, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || editText == null) {
            return;
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
