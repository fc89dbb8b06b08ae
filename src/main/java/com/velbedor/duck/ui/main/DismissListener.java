package com.velbedor.duck.ui.main;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final Object target;

    public DismissListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The mode decides the target type: 0 needs an ExportShareManager and any other value an
        // RttActivity, otherwise a ClassCastException is thrown.
        if (mode == 0) {
            ((ExportShareManager) target).resetExportState();
        } else {
            ((RttActivity) target).alertDialog = null;
        }
    }
}
