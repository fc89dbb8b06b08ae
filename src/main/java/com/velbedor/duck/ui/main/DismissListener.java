package com.velbedor.duck.ui.main;

import android.content.DialogInterface;

import com.velbedor.duck.ui.home.TranscribeFragment;

/**
 * Clears the owner's dialog state on dismiss so a later check sees no open dialog; the code and
 * the owner's type pick which state: code 0 resets an ExportShareManager's export state or clears
 * an RttActivity's dialog, code 1 clears an RttActivity's alertDialog, any other code clears an
 * RttActivity's alertDialog or a TranscribeFragment's transferDialog.
 */
public class DismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final Object target;

    public DismissListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                if (target instanceof ExportShareManager) {
                    ((ExportShareManager) target).resetExportState();
                } else {
                    ((RttActivity) this.target).dialog = null;
                }
                return;
            case 1:
                ((RttActivity) this.target).alertDialog = null;
                return;
            default:
                if (target instanceof RttActivity) {
                    ((RttActivity) target).alertDialog = null;
                } else {
                    ((TranscribeFragment) this.target).transferDialog = null;
                }
                return;
        }
    }
}
