package com.velbedor.duck.ui.dialog;

import android.content.Context;

/**
 * The clipboard helper under the name some callers use; the helper is ClipboardDialog.
 */
public final class DefaultDialogListener {

    public static ClipboardDialog getInstance(Context context) {
        return ClipboardDialog.getInstance(context);
    }
}
