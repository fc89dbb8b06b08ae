package com.velbedor.duck.ui.dialog;

/**
 * Callback of a dialog that only informs: confirming or cancelling just closes it.
 */
public final class BitrateListAdapter implements ConfirmCallback {
    public final int kind;

    public BitrateListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
