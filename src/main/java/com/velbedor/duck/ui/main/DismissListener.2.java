package com.velbedor.duck.ui.main;

import android.content.DialogInterface;

import com.velbedor.duck.ui.home.TranscribeFragment;

/**
 * Clears the owner's dialog field on dismiss so a later check sees no open dialog; kind picks
 * which field.
 */
public final class DismissListener implements DialogInterface.OnDismissListener{
    public final int kind;
    public final Object target;

    @Override
    public final void onDismiss(DialogInterface it) {
        switch (this.kind) {
            case 0:
                ((RttActivity) this.target).dialog = null;
                return;
            case 1:
                ((RttActivity) this.target).alertDialog = null;
                return;
            default:
                ((TranscribeFragment) this.target).transferDialog = null;
                return;
        }
    }

    public DismissListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
