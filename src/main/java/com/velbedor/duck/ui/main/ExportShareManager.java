package com.velbedor.duck.ui.main;

import android.content.Context;

import app.export.ExportSupport;

/**
 * Export and share flow of one screen: while an export dialog is open the flow counts as
 * exporting; closing the help dialog (DialogClickListener, DismissListener code 0) resets it.
 */
public final class ExportShareManager extends ExportSupport {
    public boolean exporting;

    public ExportShareManager(Context context) {
        this.context = context;
    }

    public final void resetExportState() {
        exporting = false;
    }
}
