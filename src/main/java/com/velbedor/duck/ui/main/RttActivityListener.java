/*
 * Handles three kinds of event from the real-time transcription screen: editing a transcript
 * segment, choosing a recognition language, and picking a menu item or recording mode. The
 * language change is the involved path. The new choice is always shown and persisted, but the live
 * recogniser is switched only while recording is paused. That switch goes through
 * RttRecordingService when it is running and through the activity's own client otherwise. It then
 * adjusts the activity's timer fields and schedules switchDoneRunnable two seconds later. A flag
 * guarded by a lock on RttActivity.class keeps a second switch from starting while one is in
 * progress.
 */
package com.velbedor.duck.ui.main;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.home.TextInputDialogListener;
import com.velbedor.duck.ui.main.usercenter.VipActivity;

import app.asr.sync.RecordingConfig;
import app.record.OnModeChangeListener;
import app.file.ConvertUtils;
import app.file.PermissionChecker;
import app.media2.RecordState;
import logging.Logger;
import ui.rtt.adapter.DisplayItem;

public final class RttActivityListener implements app.callback.ItemClickListener, OnModeChangeListener, app.callback.DataCallback {
    public final RttActivity activity;

    public RttActivityListener(RttActivity rttActivity) {
        this.activity = rttActivity;
    }

    /**
     * A null segment does nothing. Otherwise the segment's text goes into a multi-line EditText,
     * and saving is handled by TextInputDialogListener with mode 1, which receives the segment and
     * the field.
     */
    public final void showEditDialog(DisplayItem segment) {
        String[] strArr = RttActivity.branchNames;
        RttActivity rttActivity = this.activity;
        if (segment != null) {
            EditText editText = new EditText(rttActivity);
            editText.setText(segment.content);
            // size in sp
            editText.setTextSize(2, 16.0F);
            // top | start
            editText.setGravity(8388659);
            editText.setMinLines(4);
            editText.setPadding(rttActivity.dp(14), rttActivity.dp(10), rttActivity.dp(14), rttActivity.dp(10));
            Dialog dialog = new AlertDialog.Builder(rttActivity).setTitle("编辑实时转写")
                    .setView(editText).setNegativeButton("取消", null)
                    .setPositiveButton("保存", new TextInputDialogListener(1, rttActivity, segment, editText)).create();
            // Focus and the soft-input mode are applied after show(), and getWindow() is checked
            // because the window may be absent.
            dialog.show();
            editText.requestFocus();
            if (dialog.getWindow() != null) {
                // keep the soft keyboard visible
                dialog.getWindow().setSoftInputMode(5);
            }
        }
    }

    @Override
    public final void onData(String str, String str2) {
        RttActivity rttActivity = this.activity;
        if (rttActivity.recordSource == 1) {
            ConvertUtils.showToast(rttActivity, "手机内录过程中暂不支持切换语言");
            return;
        }
        rttActivity.titleText.setText(str);
        RttActivity rttActivity2 = this.activity;
        rttActivity2.languageCode = str2;
        // Empty values are saved as the defaults "zh" and "中文". The title and languageCode fields
        // keep the raw, possibly empty, values.
        PermissionChecker.putValue(rttActivity2, "record_trans_language_code", TextUtils.isEmpty(str2) ? "zh" : str2);
        PermissionChecker.putValue(rttActivity2, "record_trans_language_name", TextUtils.isEmpty(str) ? "中文" : str);
        RttActivity rttActivity3 = this.activity;
        // Outside the pause state, or without an asrClient, the choice is only shown and saved,
        // and no recogniser is touched.
        if (rttActivity3.recordState == RecordState.pause && rttActivity3.asrClient != null) {
            // ignore a switch request while another one is still in progress
            synchronized (RttActivity.class) {
                if (rttActivity3.switchingLanguage) {
                    Logger.log(2, "RttQuotaDebug", "switchRecognitionLanguageIfRecording: already switching, ignored");
                    return;
                }
                // The flag is set here but never cleared in this method, so later switches are
                // ignored until something else resets it.
                rttActivity3.switchingLanguage = true;
            }
            Logger.log(2, "RttQuotaDebug",
                    "switchRecognitionLanguageIfRecording: switching to " + str2);
            rttActivity3.pauseClock(SystemClock.elapsedRealtime());
            rttActivity3.setLanguageSwitching(true);
            RttRecordingService service = RttRecordingService.instance;
            if (service != null) {
                // the service owns the session: its capture config takes the new language and its
                // recogniser switches
                RecordingConfig config = service.pendingCapture;
                // With a running service but no pendingCapture, nothing is switched, because
                // neither the service's recogniser nor the activity's client is called.
                if (config != null) {
                    long durationBefore = RttRecordingService.state.getDuration();
                    // The config is rebuilt with the new language and the current duration; every
                    // other field is copied unchanged.
                    service.pendingCapture = new RecordingConfig(config.source, config.mode, str2,
                            config.engine, config.options, RttRecordingService.state.getDuration(),
                            config.requestId);
                    // durationBefore and durationAfter are both read from
                    // RttRecordingService.state, so the log shows whether the duration changed
                    // while the config was rebuilt.
                    Logger.log(3, "RttRecordingService",
                            "updateLanguage: language=" + str2 + ", durationBefore=" + durationBefore
                                    + ", durationAfter=" + RttRecordingService.state.getDuration());
                    TranslateRecordController recognizer = service.recognitionSession;
                    if (recognizer != null) {
                        recognizer.switchLanguage(str2);
                    }
                }
            } else {
                // Without a running service, the activity's own client is switched directly.
                rttActivity3.asrClient.switchLanguage(str2);
            }
            rttActivity3.refreshStatus();
            // In timerState 2, the elapsed time so far is folded into elapsedMs, clamped to at
            // least 0, and the pause and resume markers are reset to -1.
            if (rttActivity3.timerState == 2) {
                rttActivity3.elapsedMs = Math.max(0L, rttActivity3.computeElapsed(SystemClock.elapsedRealtime()));
                rttActivity3.pauseStartAt = -1L;
                rttActivity3.resumeAt = -1L;
            }
            rttActivity3.lastSwitchAt = SystemClock.elapsedRealtime();
            if (rttActivity3.timerState == 0) {
                rttActivity3.pendingCount = 0;
            }
            // Removing the pending callback first leaves exactly one switchDoneRunnable queued, so
            // repeated switches push the completion back to 2000 ms after the latest one.
            rttActivity3.handler.removeCallbacks(rttActivity3.switchDoneRunnable);
            rttActivity3.handler.postDelayed(rttActivity3.switchDoneRunnable, 2000L);
        }
    }

    @Override
    public final void onItemsClick(int i) {
        // Only item 1 acts, and any other index is ignored. Transcript files are saved before
        // VipActivity opens, so leaving the screen does not lose them.
        if (i == 1) {
            String[] strArr = RttActivity.branchNames;
            RttActivity rttActivity = this.activity;
            rttActivity.saveTranscriptFiles();
            VipActivity.start(rttActivity);
        }
    }

    @Override
    public final void onModeSelected(int i) {
        int i2;
        // Any mode other than 1 maps to 0; for example, 2 or -1 both set record mode 0.
        if (i == 1) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        RttActivity rttActivity = this.activity;
        String[] strArr = RttActivity.branchNames;
        rttActivity.setRecordMode(i2);
    }
}
