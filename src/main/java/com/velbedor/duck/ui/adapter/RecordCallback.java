package com.velbedor.duck.ui.adapter;

/**
 * Callbacks and text getters for one record row; the list asks the host for display strings and
 * selection state.
 */
public interface RecordCallback {
    void onItemClick(AudioRecords.RecordEntry entry);

    void onItemLongClick(AudioRecords.RecordEntry entry);

    String getCreateTime(AudioRecords.RecordEntry entry);

    String getTitle(AudioRecords.RecordEntry entry);

    String getFromText(AudioRecords.RecordEntry entry);

    String getToText(AudioRecords.RecordEntry entry);

    boolean isSelected(AudioRecords.RecordEntry entry);
}
