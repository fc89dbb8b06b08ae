/*
 * Callbacks a record list uses to report taps and long presses on a RecordInfo and to ask for its
 * display texts and selection state.
 */
package com.velbedor.duck.ui.adapter;

import app.model.RecordInfo;

public interface RecordCallback {
    void onItemClick(RecordInfo entry);

    void onItemLongClick(RecordInfo entry);

    String getCreateTime(RecordInfo entry);

    String getTitle(RecordInfo entry);

    String getFromText(RecordInfo entry);

    String getToText(RecordInfo entry);

    boolean isSelected(RecordInfo entry);
}
