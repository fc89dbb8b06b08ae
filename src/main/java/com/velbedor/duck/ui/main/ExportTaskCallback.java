/*
 * Shared callback whose behaviour depends on which interface method fires, with the activity and
 * payload cast to the types each path expects. A segment record stop switches the AI dialogue to a
 * new chat model. A command result registers an exported audio file as a new record and opens its
 * details. A download success fills a record with downloaded text, and a pay result dismisses a
 * progress dialog and messages the pay center's handler. Each instance must be built with the
 * activity and payload that match the one path that will use it, or the casts fail.
 */
package com.velbedor.duck.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.velbedor.duck.ui.bean.ChatModelBean;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.home.FileDetailsActivity;

import app.callback2.CommandListener;
import app.data.AppDataManager;
import app.ai.model.DownloadListener;
import app.util2.MediaUtil;
import app.model.RecordInfo;
import app.session.StoragePaths;
import app.plugin.source.FileNameUtil;
import app.file.AppUtils;

import java.io.File;

public final class ExportTaskCallback
        implements SegmentActionListener,
        CommandListener,
        DownloadListener {
    public final Activity activity;
    /**
     * Its type varies by path: a ChatModelBean, a String file name, a RecordInfo or a
     * DownloadProgressDialog.
     */
    public final Object payload;

    public ExportTaskCallback(Activity activity, Object obj) {
        this.activity = activity;
        this.payload = obj;
    }

    @Override // com.velbedor.duck.ui.dialog.SegmentActionListener
    public void onRecordStart() {
    }

    @Override // com.velbedor.duck.ui.dialog.SegmentActionListener
    public void onRecordCancel() {
    }

    @Override // com.velbedor.duck.ui.dialog.SegmentActionListener
    public void onRecordStop() {
        AIDialogueActivity aiDialogueActivity = (AIDialogueActivity) this.activity;
        aiDialogueActivity.currentModel = (ChatModelBean) this.payload;
        aiDialogueActivity.updateModelInfo();
        AIDialogueActivity.resetChat(aiDialogueActivity);
    }

    @Override // app.callback2.CommandListener
    public void cmdProgress(int i) {
    }

    @Override // app.callback2.CommandListener
    public void cmdResult(int i, String str) {
        // The payload is the produced file's name, used as both title and audio name, and the
        // duration is read from that name inside the external works directory; text fields start
        // empty, with status "0" and export type "1".
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setIsPaid(false);
        recordInfo.setText("");
        recordInfo.setTextLength(0);
        String title = (String) this.payload;
        recordInfo.setTitle(title);
        recordInfo.setAudioName(title);
        recordInfo.setTxtFileName("");
        recordInfo.setDuration(MediaUtil.getDuration(StoragePaths.getExternalWorksDir() + recordInfo.getAudioName()));
        recordInfo.setTaskId("");
        recordInfo.setOssUrl("");
        recordInfo.setDownloadUrl("");
        recordInfo.setCreatTime(FileNameUtil.currentTimestamp());
        recordInfo.setStatus("0");
        recordInfo.setFee(0);
        recordInfo.setExportType("1");
        AppDataManager.getInstance().addRecord(recordInfo);
        // The record is stored in the data manager before the details screen opens, and it is also
        // passed to that screen under the "record" extra.
        MoreToolsActivity moreToolsActivity = (MoreToolsActivity) this.activity;
        Intent intent = new Intent(moreToolsActivity, FileDetailsActivity.class);
        intent.putExtra("record", recordInfo);
        moreToolsActivity.startActivity(intent);
    }

    @Override // app.ai.model.DownloadListener
    public void onDownloadFailed(Exception exc) {
    }

    @Override // app.ai.model.DownloadListener
    public void onDownloadSuccess(File file) {
        // The text file name is the title without its extension plus ".txt", so a title
        // "meeting.mp3" gives "meeting.txt", and the text length counts the characters read from
        // the file.
        RecordInfo recordInfo = (RecordInfo) this.payload;
        recordInfo.setStatus("2");
        recordInfo.setText(AppUtils.readFileText(file));
        recordInfo.setTxtFileName(AppUtils.removeExtension(recordInfo.getTitle()) + ".txt");
        recordInfo.setTextLength(recordInfo.getText().length());
        AppDataManager.getInstance().addRecord(recordInfo);
    }

    @Override // app.ai.model.DownloadListener
    public void onDownloading(int i) {
    }

    public void notifyPayResult(int i, String str) {
        ((DownloadProgressDialog) this.payload).dismissDialog();
        Activity activity = this.activity;
        // Result code 0 sends an empty message 0 to the pay center's handler; any other code sends
        // what 1 with the result string as obj.
        if (i == 0) {
            ((PayCenterActivity) activity).mHandler.sendEmptyMessage(0);
            return;
        }
        Message message = new Message();
        message.what = 1;
        message.obj = str;
        ((PayCenterActivity) activity).mHandler.sendMessage(message);
    }
}
