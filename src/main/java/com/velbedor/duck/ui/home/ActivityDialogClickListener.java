/*
 * Handles a dialog button click by running one of three activity-specific follow-ups, chosen by
 * the action code fixed at construction, then reports the click to the auto-track helper. Code 0
 * resubmits a recognition task for the segment details screen, code 1 restarts conversion on the
 * transcription screen, and any other code clears the text-to-speech input. The stored activity
 * must be of the type its code expects, or the cast in onClick throws ClassCastException.
 */
package com.velbedor.duck.ui.home;

import android.content.DialogInterface;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.main.BaseActivity;
import com.velbedor.duck.ui.main.TextToSpeechActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public ActivityDialogClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                RttSegmentDetailsActivity segmentActivity = (RttSegmentDetailsActivity) activity;

                String sourceFilePath = segmentActivity.resolveAudioPath();
                // A record with a null id is submitted with id 0, so the null is never unboxed,
                // which would throw NullPointerException.
                long fileId = segmentActivity.recordInfo.getId() == null ? 0L : segmentActivity.recordInfo.getId();

                app.asr.sync.AsrTask task = new app.asr.sync.AsrTask(fileId, segmentActivity.taskKey, sourceFilePath);
                // The resubmit holds the task manager's monitor, so it is serialized with other
                // code that locks the same object.
                synchronized (segmentActivity.asrManager) {
                    segmentActivity.asrManager.startTask(task, segmentActivity.taskListener, true);
                }
                break;
            }
            case 1: {
                WorkToTextActivity transcribeActivity = (WorkToTextActivity) activity;
                transcribeActivity.startConversion(true);
                break;
            }
            default: {
                TextToSpeechActivity speechActivity = (TextToSpeechActivity) activity;
                speechActivity.editText.setText("");
                break;
            }
        }

        GravityEngineAutoTrackHelper.trackDialog(dialog, which);
    }
}
