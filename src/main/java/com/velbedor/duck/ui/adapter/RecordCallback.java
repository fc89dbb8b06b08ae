package com.velbedor.duck.ui.adapter;

import app.model.TranslationRecord;

/**
 * Callbacks and text getters for one record row; the list asks the host for display strings and
 * selection state.
 */
public interface RecordCallback {
    void onItemClick(TranslationRecord entry);

    void onItemLongClick(TranslationRecord entry);

    String getCreateTime(TranslationRecord entry);

    String getTitle(TranslationRecord entry);

    String getFromText(TranslationRecord entry);

    String getToText(TranslationRecord entry);

    boolean isSelected(TranslationRecord entry);
}
