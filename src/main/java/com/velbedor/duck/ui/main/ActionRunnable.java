/*
 * Runs one of several small UI tasks chosen by the action code given at construction, reading its
 * context from an owner whose type depends on that code. Case 2 writes the transcript to a text
 * file, builds a RecordInfo for the activity, stores it when the data manager is ready and then
 * posts case 1 on the UI thread with itself as owner. Case 1 then triggers a list refresh, reports
 * pending errors, releases the recorder and opens the segment details screen. Case 3 picks between
 * the privacy dialog and a server gray-control request from stored ad config. The remaining cases
 * dismiss a dialog, scan storage, scroll a history list or retry speech recognition.
 */
package com.velbedor.duck.ui.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;
import com.umeng.analytics.MobclickAgent;

import app.asr.AsrClient;
import cn.belnoro.android.utils.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;
import app.data.AppDataManager;
import logging.Logger;
import app.login.DefaultWorkRecordSeeder;
import app.audio.AppUtils;
import app.file.ConvertUtils;
import app.file.FileUtils;
import app.ai.model.ImportCallbackHolder;
import media.ApiConfig;
import app.model.RecordInfo;
import recording.RecordingState;
import app.session.AdConfigStore;
import app.session.StoragePaths;
import app.plugin.source.FileNameUtil;
import app.util2.MediaUtil;
import app.util2.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * The owner must match the action: BaseActivity for 0, ActionRunnable for 1, ImageUploadCallback
 * for 2, SplashInitTask for 3, TextWordActivity for 4, TranslateActivity for 5 and
 * TranslateListener for any other value; a mismatch fails with ClassCastException inside run.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Both fields are final, so one instance always runs the same branch against the same owner.
     */
    public final int action;
    public final Object owner;

    public ActionRunnable(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ((BaseActivity) owner).saveProgressDialog.dismiss();
                break;
            }
            case 3: {
                SplashActivity splashactivity = ((SplashInitTask) owner).target;
                AdConfigStore adstore = AdConfigStore.getCurrent();
                // The same listener serves both outcomes: it is shown directly when a config key
                // matches, or handed to the gray-control callback holder otherwise.
                DialogClickListener callback = new DialogClickListener(11, this);
                adstore.getClass();
                try {
                    PackageManager pm = (MyApplication.getInstance()).getPackageManager();
                    // The version code and the UMENG_CHANNEL meta-data build the lookup keys; if
                    // metaData is absent or a lookup throws, the catch below lets control fall
                    // through to the network request.
                    int ver = pm.getPackageInfo((MyApplication.getInstance()).getPackageName(), 0).versionCode;
                    ApplicationInfo ai = pm.getApplicationInfo((MyApplication.getInstance()).getPackageName(), PackageManager.GET_META_DATA);
                    String channel = ai.metaData.getString("UMENG_CHANNEL");
                    HashMap map = adstore.configMap;
                    // With no config loaded at all, the privacy dialog is shown without asking the
                    // server.
                    if (map == null) {
                        callback.showPrivacyPolicyDialog();
                        return;
                    }
                    // Keys go from most to least specific: with version 12 and channel "abc" the
                    // order is "12_abc_StoreVerifyAd", "12_StoreVerifyAd", then "StoreVerifyAd";
                    // the first non-empty value shows the dialog and returns.
                    if (!StringUtils.isEmpty((String)map.get(
                            String.valueOf(ver) + "_" + channel + "_" + "StoreVerifyAd"))) {
                        callback.showPrivacyPolicyDialog();
                        return;
                    }
                    if (!StringUtils.isEmpty((String)adstore.configMap.get(String.valueOf(ver) + "_" + "StoreVerifyAd"))) {
                        callback.showPrivacyPolicyDialog();
                        return;
                    }
                    if (!StringUtils.isEmpty((String)adstore.configMap.get("StoreVerifyAd"))) {
                        callback.showPrivacyPolicyDialog();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                (new PowerServices(ApiConfig.getBaseUrl())).grayControl(new ImportCallbackHolder(adstore, callback, 15, 0));
                break;
            }
            case 1: {
                // The list-refresh call comes first, so it is sent even when the screen is no
                // longer active and navigation is skipped below.
                u7105u8a16u9185u5d7fu7be7u501cu79ae_2.揫埨楸氐澷钍("refresh_list", AppUtils.getInstance().bus, "refresh");
                // posted from case 2, so the owner is that runnable
                ActionRunnable parent = (ActionRunnable) owner;
                RttActivity p1 = ((ImageUploadCallback) parent.owner).activity;
                MobclickAgent.onEvent(p1, "record_complete", "录音完成保存");
                RttActivity rttActivity = ((ImageUploadCallback) parent.owner).activity;
                String[] unused = RttActivity.PERMISSIONS;
                rttActivity.availability();
                // The saved-work toast appears only when an error was both flagged and given a
                // message; both are cleared right after so a later save does not repeat it.
                if (((ImageUploadCallback) parent.owner).activity.errorHandled && !TextUtils.isEmpty(((ImageUploadCallback) parent.owner).activity.errorMessage)) {
                    ConvertUtils.showToast(((ImageUploadCallback) parent.owner).activity, ((ImageUploadCallback) parent.owner).activity.errorMessage + "，已自动保存当前作品");
                }

                ((ImageUploadCallback) parent.owner).activity.errorHandled = false;
                ((ImageUploadCallback) parent.owner).activity.errorMessage = "";

                // Recorder release happens before the UI check, so the recorder is freed even when
                // the activity has gone to the background.
                RecordingState.pendingFlag = false;
                RttActivity p2 = ((ImageUploadCallback) parent.owner).activity;
                p2.destroyed = true;
                p2.releaseRecorder();

                // When the UI is not active the record is already saved, so only navigation is
                // skipped.
                if (!p2.isUiActive()) {
                    return;
                }

                // The details screen gets the RecordInfo built in case 2 plus three lists read
                // from the activity: times, contents and speakers.
                Intent intent = new Intent(p2, RttSegmentDetailsActivity.class);
                intent.putExtra("record", p2.permissionHelper);
                intent.putStringArrayListExtra("segment_times", p2.getItemIds());
                intent.putStringArrayListExtra("segment_contents", p2.getContents());
                intent.putStringArrayListExtra("segment_speakers", p2.getEntryNames());
                intent.putExtra("default_tab", p2.pendingAction);
                // The default tab is consumed once and reset to 0, so a later save opens the first
                // tab unless it is set again.
                p2.pendingAction = 0;
                p2.startActivity(intent);
                // Finishing keeps the recording screen out of the back stack after the details
                // screen opens.
                p2.finish();
                return;
            }
            case 2: {
                RttActivity p1 = ((ImageUploadCallback) owner).activity;
                String[] unused = RttActivity.PERMISSIONS;
                String txt = p1.buildFullText();
                RttActivity.pendingCount();
                // When recording is enabled, the quota draft directory is cleared, ignoring any
                // failure, and both flags are reset so this cleanup happens once per enable.
                if (RecordingState.recordingEnabled) {
                    ((ImageUploadCallback) owner).activity.getClass();
                    try {
                        FileUtils.clearDirectory(DefaultWorkRecordSeeder.getQuotaDraftDir());
                    } catch (Throwable ignored) {
                    }
                    RecordingState.recordingEnabled = false;
                    RecordingState.pendingFlag = false;
                }

                // The transcript file takes the audio file's name run through removeExtension plus
                // ".txt" and is written into the external works directory next to the audio.
                String txtName = FileUtils.removeExtension(((ImageUploadCallback) owner).activity.audioFileName) + ".txt";
                FileUtils.writeFile(StoragePaths.getExternalWorksDir() + txtName, txt);

                ((ImageUploadCallback) owner).activity.permissionHelper = new RecordInfo();
                ((ImageUploadCallback) owner).activity.permissionHelper.setIsPaid(false);
                ((ImageUploadCallback) owner).activity.permissionHelper.setText(txt);
                ((ImageUploadCallback) owner).activity.permissionHelper.setTextLength(((ImageUploadCallback) owner).activity.permissionHelper.getText().length());
                ((ImageUploadCallback) owner).activity.permissionHelper.setAudioName(((ImageUploadCallback) owner).activity.audioFileName);
                ((ImageUploadCallback) owner).activity.permissionHelper.setTitle(((ImageUploadCallback) owner).activity.audioFileName);
                ((ImageUploadCallback) owner).activity.permissionHelper.setTxtFileName(txtName);
                ((ImageUploadCallback) owner).activity.permissionHelper.setTaskId("");
                ((ImageUploadCallback) owner).activity.permissionHelper.setOssUrl("");
                ((ImageUploadCallback) owner).activity.permissionHelper.setDownloadUrl("");
                ((ImageUploadCallback) owner).activity.permissionHelper.setCreatTime(FileNameUtil.now());
                ((ImageUploadCallback) owner).activity.permissionHelper.setStatus("2");
                ((ImageUploadCallback) owner).activity.permissionHelper.setFee(0);
                ((ImageUploadCallback) owner).activity.permissionHelper.setExportType("0");
                ((ImageUploadCallback) owner).activity.permissionHelper.setDuration(
                        MediaUtil.getDuration(StoragePaths.getExternalWorksDir() + ((ImageUploadCallback) owner).activity.permissionHelper.getAudioName()));

                // refreshMarks rebuilds views: it runs on the UI thread, before case 1 posted below
                RttActivity marked = ((ImageUploadCallback) owner).activity;
                marked.runOnUiThread(marked::refreshMarks);

                AppDataManager mgr = AppDataManager.getInstance();
                // Without an initialized manager the record is logged and not stored, yet the case
                // 1 step posted next still runs and passes the unsaved record to the details
                // screen.
                if (mgr != null && mgr.isInitialized()) {
                    mgr.addRecord(((ImageUploadCallback) owner).activity.permissionHelper);
                } else {
                    Logger.log(5, "RttQuotaDebug", "saveRecordMp3: DbManager not ready, skip addRecordDb to avoid crash");
                }

                ((ImageUploadCallback) owner).activity.runOnUiThread(new ActionRunnable(1, this));
                break;
            }
            case 4: {
                TextWordActivity activity = (TextWordActivity) owner;
                // Scanning starts at the external storage root; message 1000 then tells the
                // activity's handler the scan has finished.
                File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                int unused = TextWordActivity.DEFAULT_POSITION;
                activity.scanFiles(rootDir);
                activity.handler.sendEmptyMessage(1000);
                break;
            }
            case 5: {
                TranslateActivity activity = (TranslateActivity) owner;
                // The guard skips scrolling when the history list is empty.
                if (activity.historyList.getCount() > 0) {
                    activity.historyList.smoothScrollToPosition(0);
                }
                break;
            }
            default: {
                TranslateActivity activity = ((TranslateListener) owner).activity;
                // Retries happen only while recording is still on; otherwise the callback does
                // nothing.
                if (!activity.isRecording) {
                    break;
                }
                // retryCount values 0 and 1 allow a retry, so at most two reconnect attempts are
                // made before recording stops with an error toast.
                if (activity.retryCount >= 2) {
                    activity.stopIfRecording();
                    activity.showErrorToast("语音翻译连接中断，请重新开始");
                    break;
                }

                activity.retryCount++;
                // The count is raised before connecting, so a failed attempt still uses up a
                // retry; the quota check runs only when disconnected, and the second check gives
                // up if it did not reconnect.
                if (!AsrClient.getInstance().isConnected()) {
                    activity.checkRecognitionQuota();
                }
                if (!AsrClient.getInstance().isConnected()) {
                    break;
                }

                // The defaults "zh" and "en" apply when no language is selected or its code is
                // empty; otherwise the selected code is normalized.
                String sourceLang = "zh";
                if (activity.selectedSource != null && !TextUtils.isEmpty(activity.selectedSource.getSourceCode())) {
                    sourceLang = TranslateActivity.normalizeLanguageCode(activity.selectedSource.getSourceCode());
                }
                String targetLang = "en";
                if (activity.selectedTarget != null && !TextUtils.isEmpty(activity.selectedTarget.getCode())) {
                    targetLang = TranslateActivity.normalizeLanguageCode(activity.selectedTarget.getCode());
                }
                AsrClient.getInstance().startRecognition(sourceLang, targetLang);
                break;
            }
        }
    }
}
