/*
 * Clears a host screen's reference to a dialog once that dialog is dismissed, so the host can see
 * that no such dialog is open. caseId picks the host type and field: 0 is a TranscribeFragment's
 * progressDialog, 1 is its exportDialog, 2 is an RttActivity's confirmDialog, and any other value
 * is a RecordActivity's confirmDialog. owner must be of the matching type, or the cast throws
 * ClassCastException.
 */
package com.velbedor.duck.ui.home;

import android.app.Dialog;
import android.content.DialogInterface;

import com.velbedor.duck.ui.main.RttActivity;
import com.velbedor.duck.ui.tools.RecordActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final Object owner;
    public final Dialog dialog;
    public final int caseId;

    public DialogDismissListener(Object owner, Dialog dialog, int caseId) {
        this.owner = owner;
        this.dialog = dialog;
        this.caseId = caseId;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        final int caseId = this.caseId;

        if (caseId != 0) {
            if (caseId != 1) {
                if (caseId != 2) {
                    final RecordActivity t2 = (RecordActivity) this.owner;
                    // The field is cleared only while it still points at this dialog, so a newer
                    // dialog stored there since is left in place.
                    if (t2.confirmDialog == this.dialog) {
                        t2.confirmDialog = null;
                    }
                } else {
                    // For case 2, dialogShown is reset to false whether or not the confirmDialog
                    // field matched.
                    final RttActivity t3 = (RttActivity) this.owner;
                    if (t3.confirmDialog == this.dialog) {
                        t3.confirmDialog = null;
                    }
                    ((RttActivity) this.owner).dialogShown = false;
                }
            } else {
                final TranscribeFragment t4 = (TranscribeFragment) this.owner;
                if (t4.exportDialog == this.dialog) {
                    t4.exportDialog = null;
                }
            }
        } else {
            final TranscribeFragment t5 = (TranscribeFragment) this.owner;
            if (t5.progressDialog == this.dialog) {
                t5.progressDialog = null;
            }
        }
    }
}
