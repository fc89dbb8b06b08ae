/*
 * Dialog click handler whose three generic fields are cast differently in each mode. In mode 0
 * they must be a BaseTranscribeFragment, a RecordInfo and a String. In any other mode they must be
 * an RttActivity, a DisplayItem and an EditText. A caller that passes the wrong types gets a
 * ClassCastException on click, not at construction. Each branch reports the click to
 * GravityEngineAutoTrackHelper as its last step.
 */
package com.velbedor.duck.ui.home;

import ui.rtt.adapter.DisplayItem;

import android.content.DialogInterface;
import android.widget.EditText;
import app.data.AppDataManager;
import app.model.RecordInfo;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.RttActivity;

public final class TextInputDialogListener implements DialogInterface.OnClickListener {
    // 0: submit the record with the entered text; otherwise apply the entered label in the RTT screen
    public final int mode;
    public final Object owner;
    public final Object target;
    public final Object value;

    public TextInputDialogListener(int i, Object obj, Object obj2, Object obj3) {
        mode = i;
        owner = obj;
        target = obj2;
        value = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                BaseTranscribeFragment baseTranscribeFragment = (BaseTranscribeFragment) this.owner;
                RecordInfo record = (RecordInfo) this.target;
                String text = (String) this.value;
                int i2 = BaseTranscribeFragment.DEFAULT_SORT;
                // All four option flags are true here; the batch path in TranscribeClickListener
                // passes all false for the same method.
                baseTranscribeFragment.submitTranscription(record, text, true, true, true, true);
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            }
            default: {
                RttActivity rttActivity = (RttActivity) this.owner;
                DisplayItem state = (DisplayItem) this.target;
                EditText input = (EditText) this.value;
                String[] permissions = RttActivity.PERMISSIONS;
                // A null editor text becomes empty content, and surrounding whitespace is
                // trimmed.
                state.content = input.getText() == null ? "" : input.getText().toString().trim();
                rttActivity.refreshMarks();
                RecordInfo pending = rttActivity.permissionHelper;
                // Only when a pending record exists is its text rebuilt from every entry, its
                // length set from that same joined string, and the record saved through
                // AppDataManager.
                if (pending != null) {
                    pending.setText(rttActivity.joinEntryTexts());
                    rttActivity.permissionHelper.setTextLength(rttActivity.joinEntryTexts().length());
                    AppDataManager.getInstance().addRecord(rttActivity.permissionHelper);
                }
                // Runs whether or not a pending record was saved.
                rttActivity.showPendingText();
                GravityEngineAutoTrackHelper.trackDialog(dialogInterface, i);
                return;
            }
        }
    }
}
