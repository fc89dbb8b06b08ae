/*
 * Receives text confirmed in a dialog, writes it into the bound display item and refreshes the
 * activity's mark list. Index 0 also refreshes the marks and hides the recording view before that
 * refresh. Any other index only updates the list.
 */
package com.velbedor.duck.ui.main;

import com.velbedor.duck.ui.dialog.TextConfirmListener;

import ui.rtt.adapter.DisplayItem;

public final class RttResultListener implements TextConfirmListener {
    public final int index;
    public final RttActivity activity;
    public final DisplayItem inputHolder;

    public RttResultListener(RttActivity rttActivity, DisplayItem inputHolder, int i) {
        this.index = i;
        this.activity = rttActivity;
        this.inputHolder = inputHolder;
    }

    @Override
    public final void onTextConfirmed(String text) {
        DisplayItem inputHolder = this.inputHolder;
        int i = this.index;
        RttActivity activity = this.activity;
        switch (i) {

            case 0:
                String[] names = RttActivity.branchNames;
                activity.getClass();
                // The item's content is replaced before the refresh, so the list shows the new
                // text.
                inputHolder.content = text;
                activity.refreshMarks();
                // Only this branch hides the recording view.
                activity.setRecordingVisible(false);
                activity.updateMarkList();
                return;

            default:
                String[] defaultNames = RttActivity.branchNames;
                activity.getClass();
                inputHolder.content = text;
                activity.updateMarkList();
                return;
                
        }
    }
}
