/*
 * Handles clicks for many views of SmartActionActivity through one listener class, with a branch
 * picked by the action code fixed at construction. Branches close the screen, open or dismiss the
 * more dialog, switch tabs, clear the chosen audio, start audio or media pickers, or process the
 * chosen audio. They read and write the activity's fields directly. Every path, including early
 * exits, reports the click to GravityEngineAutoTrackHelper.trackViewOnClick before returning.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.file.FileUtils;
import app.model.RecordInfo;
import app.model.WorkData;
import app.audio.AudioData;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.my.mylib.player.bean.Mp3Info;
import com.velbedor.duck.ui.main.AudioSelectActivity;
import com.velbedor.duck.ui.main.RttActivity;

public final class SmartActionClickListener implements View.OnClickListener {
    public SmartActionClickListener(SmartActionActivity smartActionActivity, int i) {
        this.action = i;
        this.activity = smartActionActivity;
    }

    public final int action;
    public final SmartActionActivity activity;

    @Override
    public final void onClick(View view) {
        int mode = 2;
        int index;
        switch (this.action) {
            case 0:
                index = SmartActionActivity.STATE_IDLE;
                activity.finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 1:
                index = SmartActionActivity.STATE_IDLE;
                activity.showMoreDialog();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 2:
                // While a video is being processed, the start button does nothing but record the
                // click.
                if (activity.videoProcessing) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (activity.selectedAudio == null || TextUtils.isEmpty(activity.selectedAudio.url)
                        || !FileUtils.isFile2(activity.selectedAudio.url)) {
                    // Shown when nothing is chosen, the url is empty, or FileUtils.isFile2 rejects
                    // it; these checks run before the login check, so a missing file is reported
                    // first.
                    activity.showErrorToast("\u8bf7\u5148\u5bfc\u5165\u97f3\u9891\u6587\u4ef6");
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if (!activity.ensureLoggedIn()) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    // Without a pending reload the chosen audio is processed directly. With one, a
                    // stored work item for the same path is looked up first, and processing starts
                    // over only if none is found.
                    if (!activity.reloadPending) {
                        activity.processSelectedAudio(activity.selectedAudio);
                    } else {
                        Mp3Info mp3Info = activity.selectedAudio;
                        WorkData workData = mp3Info != null
                                ? SmartActionActivity.findMediaByPath(mp3Info.url)
                                : null;
                        if (workData == null) {
                            activity.processSelectedAudio(mp3Info);
                        } else {
                            // When a matching work item exists, its record is found or created and
                            // the details screen opens for that path instead of reprocessing.
                            RecordInfo recordInfo = SmartActionActivity
                                    .findOrCreateRecord(workData);
                            String fullPath = workData.getFullPath();
                            // Maps actionType to the launch mode: 2 gives mode 3, 3 keeps the
                            // starting mode 2, and any other value, such as 0 or 1, gives mode 1.
                            int i = activity.actionType;
                            if (i == 2) {
                                mode = 3;
                            } else if (i != 3) {
                                mode = 1;
                            }
                            RttSegmentDetailsActivity.launchWithAudio(activity, recordInfo, fullPath, mode, true);
                        }
                    }
                    GravityEngineAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            case 3:
                index = SmartActionActivity.STATE_IDLE;
                activity.showMoreDialog();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 4:
                // The selection and the reload flag are cleared before refreshAudioInfo, so the
                // refreshed display shows no audio.
                activity.selectedAudio = null;
                activity.reloadPending = false;
                activity.refreshAudioInfo();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 5:
                index = SmartActionActivity.STATE_IDLE;
                // Cases 5, 6 and 7 select tabs 0, 1 and 2.
                activity.setCurrentTab(0);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 6:
                index = SmartActionActivity.STATE_IDLE;
                activity.setCurrentTab(1);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 7:
                index = SmartActionActivity.STATE_IDLE;
                activity.setCurrentTab(2);
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 8:
                index = SmartActionActivity.STATE_IDLE;
                // Cases 8 to 10 and the default branch all dismiss the more dialog first, whatever
                // they do next.
                activity.dismissMoreDialog();
                activity.startActivity(new Intent(activity, RttActivity.class));
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 9:
                index = SmartActionActivity.STATE_IDLE;
                activity.dismissMoreDialog();
                // The picker opens only when no video is processing and the storage permission
                // check passes; otherwise only the dialog closes.
                if (!activity.videoProcessing
                        && AudioData.checkStoragePermission(activity)) {
                    AudioSelectActivity.launchWithAction(activity, 1, 2102);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            case 10:
                index = SmartActionActivity.STATE_IDLE;
                activity.dismissMoreDialog();
                if (!activity.videoProcessing
                        && AudioData.checkStoragePermission(activity)) {
                    Intent intent = new Intent(activity, PickerActivity.class);
                    // The picker is limited to a single item, and request code 2103 identifies
                    // this result in the activity's onActivityResult.
                    intent.putExtra("select_mode", 102);
                    intent.putExtra("max_select_count", 1);
                    activity.startActivityForResult(intent, 2103);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                // Any code not listed, including 11 and negatives, only closes the more dialog.
                index = SmartActionActivity.STATE_IDLE;
                activity.dismissMoreDialog();
                GravityEngineAutoTrackHelper.trackViewOnClick(view);
                return;
        }
    }
}
