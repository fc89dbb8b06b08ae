/*
 * Routes dialog actions from the recording screen to RecordActivity. Cancel only writes trace
 * logs, a stop request asks the activity to confirm stopping, and item 1 opens the login screen.
 */
package app.media2;

import app.callback.ItemClickListener;
import logging.Logger;
import com.velbedor.duck.baseutils.utils.VipQuotaUtils;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.tools.RecordActivity;

public final class RecordDialogListener implements SegmentActionListener, ItemClickListener {
    public final RecordActivity activity;

    public RecordDialogListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onRecordCancel() {
        Object[] objArr = new Object[1];
        RecordActivity recordActivity = this.activity;
        // Both log lines read the same saving field and nothing changes between them, so cancel
        // leaves the recording state untouched.
        objArr[0] = "RecordActivity noteDialog onNo before set isCancelSave=false, isSaving=" + recordActivity.saving;
        Logger.log(2, "devtrace", (String) objArr[0]);
        Logger.log(2, "devtrace", "RecordActivity noteDialog onNo after set isCancelSave=false, isSaving=" + recordActivity.saving);
    }

    @Override
    public final void onItemsClick(int i) {
        // Only item index 1 reacts; clicks on any other index are ignored.
        if (i == 1) {
            VipQuotaUtils.startLoginActivity(this.activity);
        }
    }

    @Override
    public final void onRecordStart() {
    }

    @Override
    public final void onRecordStop() {
        int i = RecordActivity.initialIndex;
        // Stopping is not done directly but handed to confirmStopRecording, which decides the next
        // step.
        this.activity.confirmStopRecording();
    }
}
