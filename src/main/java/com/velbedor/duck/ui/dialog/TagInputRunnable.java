/*
 * Runnable that reads the trimmed text of an EditText, passes it to the note dialog's noteHelper
 * through saveMark, and dismisses the dialog. Mode 0 first checks the input: blank text is not
 * saved, and a key already present in the dialog's tagNotes triggers a toast and keeps the dialog
 * open. Other modes save with a null key and skip every check, even for empty text.
 */
package com.velbedor.duck.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import java.util.Iterator;
import java.util.List;

public final class TagInputRunnable implements Runnable {
    // 0: save the input under the dialog's current tag key, other values: save it without a key
    public final int mode;
    /**
     * The dialog's tagName, tagNotes, noteHelper and dismiss are used fresh on every run.
     */
    public final TagNoteDialog optional;
    public final EditText input;

    public TagInputRunnable(TagNoteDialog tagNoteDialog, EditText editText, int i) {
        this.mode = i;
        this.optional = tagNoteDialog;
        this.input = editText;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                TagNoteDialog tagNoteDialog = this.optional;
                String content = this.input.getText().toString().trim();
                // Blank input skips saving, but the dialog is still dismissed below.
                if (!TextUtils.isEmpty(content)) {
                    String currentTagKey = tagNoteDialog.tagName;
                    List tagNotes = tagNoteDialog.tagNotes;
                    boolean z = false;
                    // A null list or null tag name skips the scan, so saving goes ahead. Otherwise
                    // the first entry whose key equals tagName counts as a duplicate; with tagName
                    // "12" and keys "5" and "12", the scan stops at the second entry.
                    if (tagNotes != null && currentTagKey != null) {
                        Iterator it = tagNotes.iterator();
                        while (it.hasNext()) {
                            String entryKey = ((TagEntry) it.next()).key;
                            if (entryKey != null && entryKey.equals(currentTagKey)) {
                                z = true;
                                break;
                            }
                        }
                    }
                    if (z) {
                        // a mark already exists for this key: keep the dialog open
                        Context applicationContext = tagNoteDialog.getContext();
                        Toast.makeText(applicationContext, "\u5f53\u524d\u65f6\u95f4\u5df2\u6dfb\u52a0\u6807\u8bb0", 0).show();
                        return;
                    }
                    u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 alertCallback = tagNoteDialog.noteHelper;
                    // Without a noteHelper the text is dropped, but the dialog is still dismissed.
                    if (alertCallback != null) {
                        alertCallback.saveMark(currentTagKey, content);
                    }
                }
                tagNoteDialog.dismiss();
                return;
            }
            default: {
                TagNoteDialog tagNoteDialog2 = this.optional;
                String content2 = this.input.getText().toString().trim();
                // No empty-text or duplicate check runs here, so an empty string is also saved,
                // with a null key.
                u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 alertCallback2 = tagNoteDialog2.noteHelper;
                if (alertCallback2 != null) {
                    alertCallback2.saveMark(null, content2);
                }
                tagNoteDialog2.dismiss();
                return;
            }
        }
    }
}
