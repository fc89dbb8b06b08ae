/*
 * Handles the buttons of a MessageDialog. Every path closes the dialog, reads the host object
 * stored on it, and reports the click to tracking last. For kind 0 nothing beyond that happens.
 * For any other kind, the host's 昔卉 field picks one of two paths. The cancel path clears the
 * record's ASR task, the fragment's key fields and the record's saved data, then reloads and
 * refreshes the list. The other path hands the record back to
 * TranscribeFragment.submitTranscription.
 */
package com.velbedor.duck.ui.dialog;

import app.model.RecordInfo;
import app.asr.sync.AsrTask;
import app.asr.sync.TaskStatus;
import app.asr.sync.FileAsrSyncManager;
import app.ai.model.MediaSelectedEvent;
import app.audio.AppUtils;

import android.text.TextUtils;

import android.view.View;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.home.TranscribeFragment;

/**
 * 任务对话框点击事件监听器
 */
public final class TaskDialogClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final int kind;

    public TaskDialogClickListener(MessageDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                int anInt = MessageDialog.DEFAULT_MODE;

                // The dialog is closed before the host is cast, so it is already gone even if a
                // cast below throws.
                dialog.dismiss();
                cn.belnoro.android.u5a61u9509u7aa6 parcelable = (cn.belnoro.android.u5a61u9509u7aa6) dialog.host;
                if (parcelable != null) {
                    parcelable.getClass();
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
            }
            default -> {
                MessageDialog dialog = this.dialog;
                int anInt1 = MessageDialog.DEFAULT_MODE;
                dialog.dismiss();

                cn.belnoro.android.u5a61u9509u7aa6 parcelable = (cn.belnoro.android.u5a61u9509u7aa6) dialog.host;
                // A null host skips all record work and only the click is tracked.
                if (parcelable != null) {
                    if ((LoadStage) parcelable.昔卉 == LoadStage.CANCEL) {

                        TranscribeFragment transcribeFragment = (TranscribeFragment) parcelable.岽牕给枍酤;
                        RecordInfo record = (RecordInfo) parcelable.祏奀脎剰;
                        int sort = TranscribeFragment.DEFAULT_SORT;

                        // A null record skips every cleanup step, so the fragment state and the
                        // list are left as they were.
                        if (record != null) {
                            String taskId = record.getTaskId();
                            // taskId is read here, before setTaskId("") wipes it further down, so
                            // it can still be compared with the fragment's keys.
                            final String storageKey = TranscribeFragment.getRecordKey(record);
                            FileAsrSyncManager fileAsrSyncManager = transcribeFragment.transcribeManager;
                            if (fileAsrSyncManager != null) {
                                // Holding the manager's lock makes the lookup, key clear, update,
                                // persist and notify happen as one step against other code that
                                // locks the same manager.
                                synchronized (fileAsrSyncManager) {
                                    AsrTask asrTask = fileAsrSyncManager.taskStore.findTask(storageKey);
                                    fileAsrSyncManager.clearKey(storageKey);
                                    if (asrTask != null) {
                                        // Quota comes back only for a task with no server taskId
                                        // whose phase is not "SUBMIT". For example, an empty
                                        // taskId with a null phase restores it, while the same
                                        // task with phase "SUBMIT" does not.
                                        if (TextUtils.isEmpty(asrTask.taskId) && !"SUBMIT".equals(asrTask.phase)) {
                                            FileAsrSyncManager.restoreQuota(asrTask);
                                        }
                                        // The task is marked CANCELED with message 已取消 and its
                                        // next query time reset to 0. It is saved before listeners
                                        // are told, so they see the stored state.
                                        asrTask.status = TaskStatus.CANCELED.name();
                                        asrTask.syncState = "NORMAL";
                                        asrTask.nextQueryAt = 0L;
                                        asrTask.errorMessage = "已取消";
                                        fileAsrSyncManager.persistTask(asrTask);
                                        fileAsrSyncManager.notifyListeners(asrTask, 0);
                                    }
                                }
                            }
                            // If this record is the fragment's current task, cacheKey and
                            // currentTaskKey are both cleared.
                            if (TextUtils.equals(storageKey, transcribeFragment.currentTaskKey)) {
                                transcribeFragment.cacheKey = null;
                                transcribeFragment.currentTaskKey = null;
                            }
                            // TextUtils.equals treats two nulls as equal. So a null taskId after
                            // cacheKey was just nulled above still matches and clears
                            // filterKeyword.
                            if (TextUtils.equals(taskId, transcribeFragment.cacheKey) || TextUtils.equals(taskId, transcribeFragment.filterKeyword)) {
                                transcribeFragment.filterKeyword = null;
                                if (TextUtils.equals(taskId, transcribeFragment.cacheKey)) {
                                    transcribeFragment.cacheKey = null;
                                }
                            } else if (TextUtils.isEmpty(taskId) && TextUtils.isEmpty(transcribeFragment.currentTaskKey)) {
                                transcribeFragment.filterKeyword = null;
                            }
                            // The record is reset to status "0" with its task id and URLs emptied
                            // before its stored copy and saved task are removed. Then the list is
                            // reloaded, a "refresh_list" event is posted and the views are
                            // redrawn.
                            record.setStatus("0");
                            record.setTaskId("");
                            record.setOssUrl("");
                            record.setDownloadUrl("");
                            TranscribeFragment.deleteRecord(record);
                            transcribeFragment.removeSavedTask(record);
                            transcribeFragment.loadData();
                            AppUtils.getInstance().post(new MediaSelectedEvent("refresh_list"), "refresh");
                            transcribeFragment.refreshViews();
                        }
                    } else {
                        // For any stage other than CANCEL, the tag text of the AudioItem held in
                        // 蘺喼彣佭岠 goes with the record to submitTranscription.
                        TranscribeFragment transcribeFragment2 = (TranscribeFragment) parcelable.岽牕给枍酤;
                        RecordInfo record2 = (RecordInfo) parcelable.祏奀脎剰;
                        String tagText = ((AudioItem) parcelable.蘺喼彣佭岠).tagText;
                        int sort2 = TranscribeFragment.DEFAULT_SORT;
                        transcribeFragment2.submitTranscription(record2, tagText, true, true, true, false);
                    }
                }
                // Tracking comes after the dismissal and any cancel or resubmit work.
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
