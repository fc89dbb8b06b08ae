/*
 * Callback contract for cancel, start and stop events of a recording.
 */
package com.velbedor.duck.ui.dialog;

public interface SegmentActionListener {

    void onRecordCancel();

    void onRecordStart();

    void onRecordStop();
}
