package com.velbedor.duck.ui.main;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.view.inputmethod.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import audio.AudioEngine;
import app.asr.sync.AudioSource;
import audio.RecordingStatus;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.dialog.LoadingHelper;

import dialogkit.DialogBuilder;

import ui.rtt.adapter.TipState;

/**
 * Runnable whose behaviour is fixed by taskId at construction; one class serves all the activity's
 * handler-posted jobs, and any id above 10 reports an audio error.
 */
public final class PollTask implements Runnable {
    public final int taskId;
    public final RttActivity activity;

    public PollTask(RttActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    // taskId selects which of the activity's scheduled jobs this runnable performs.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                if (this.activity.audioEngine != null) {
                    RecordingStatus status = RttRecordingService.status;
                    RttActivity.applyRecordingStatus(this.activity, status);
                    long position = this.activity.audioEngine.getTimeline().position;
                    RttActivity rttActivity = this.activity;
                    long markPosition = rttActivity.markPosition;
                    // Only when playback has passed the mark is a callback scheduled back at
                    // markPosition; an engine at or before the mark gets nothing.
                    if (position > markPosition) {
                        AudioEngine audioEngine = rttActivity.audioEngine;
                        u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 callback = new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(9, this);
                        audioEngine.scheduler.schedule(markPosition, callback);
                    }
                }
                return;
            }
            case 1: {
                RttActivity rttActivity = this.activity;
                // Restart only while a controller exists, the state is pause and no stop is
                // underway, so a late post after stopping does nothing.
                if (rttActivity.recordController != null && rttActivity.msg == RecordState.pause && !rttActivity.isStopping) {
                    boolean connected = false;
                    ConnectivityManager connectivityManager = (ConnectivityManager) rttActivity.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        try {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                connected = true;
                            }
                        } catch (Exception e) {
                            // Assume connected when the network state cannot be read.
                            connected = true;
                        }
                    } else {
                        // No ConnectivityManager is treated as connected, the same as an
                        // unreadable network state, so only a confirmed offline state blocks the
                        // restart.
                        connected = true;
                    }
                    if (!connected) {
                        rttActivity.onRecognizerRestartFailed("network unavailable");
                    } else {
                        SystemClock.elapsedRealtime();
                        Log.w("RttQuotaDebug", "restartTencentRecognizerAfterFailure: restarting, retryCount="
                                + rttActivity.retryCount + ", source=" + rttActivity.jvalue);
                        // The PCM source is fetched from the engine lazily and cached on the
                        // activity; if both are missing the restart is reported as failed instead
                        // of starting with null.
                        if (rttActivity.pcmSource == null) {
                            AudioEngine audioEngine = rttActivity.audioEngine;
                            if (audioEngine != null) {
                                rttActivity.pcmSource = audioEngine.getPcmSource();
                            }
                        }
                        if (rttActivity.pcmSource == null) {
                            rttActivity.onRecognizerRestartFailed("service PCM source unavailable");
                        } else {
                            rttActivity.recordController.start(rttActivity.recognizerParams, rttActivity.pcmSource);
                        }
                    }
                }
                return;
            }
            case 2:
                this.activity.runCheck("scheduled");
                return;
            case 3:
                // Cleared under the RttActivity class lock, so this flag is shared with other code
                // synchronizing on the class.
                synchronized (RttActivity.class) {
                    this.activity.isBusy = false;
                }
                return;
            case 4: {
                RttActivity rttActivity = this.activity;
                if (rttActivity.timerRunning) {
                    rttActivity.updateTimer(SystemClock.elapsedRealtime(), true);
                }
                return;
            }
            case 5:
                this.activity.updateStatus();
                return;
            case 6: {
                RttActivity rttActivity = this.activity;
                Handler handler = rttActivity.mHandler;
                // The pending tip timeout is cancelled first so it cannot fire after the tip has
                // already been cleared here.
                handler.removeCallbacks(rttActivity.tipTimeout);
                TipState tipState = rttActivity.mState;
                boolean cleared = false;
                String text = tipState.text;
                // Counts as cleared only when text or time was set; an empty tip leaves recording
                // visibility untouched, as does a finishing or destroyed activity.
                if (!((text == null || text.length() == 0) && tipState.time == 0L)) {
                    tipState.text = "";
                    tipState.time = 0L;
                    cleared = true;
                }
                if (!cleared || rttActivity.isFinishing() || rttActivity.isActivityDestroyed()) {
                    return;
                }
                rttActivity.setRecordingVisible(true);
                return;
            }
            case 7: {
                RttActivity rttActivity = this.activity;
                if (rttActivity.isUiActive()) {
                    LoadingHelper loadingHelper = rttActivity.reconnectDialog;
                    // The dialog is created once and reused; later runs only refresh its message.
                    if (loadingHelper == null) {
                        rttActivity.reconnectDialog = new LoadingHelper(rttActivity, "识别连接中断，正在尝试恢复...", new DialogClickListener(10, this));
                        rttActivity.reconnectDialog.setLoading(false);
                    } else {
                        DialogBuilder builder = loadingHelper.builder;
                        if (builder != null) {
                            builder.message = "识别连接中断，正在尝试恢复...";
                        }
                    }
                    // completed marks the dialog as shown, so repeated posts do not show it again
                    // until task 8 resets the flag.
                    if (!rttActivity.completed) {
                        rttActivity.reconnectDialog.show();
                        rttActivity.completed = true;
                    }
                }
                return;
            }
            case 8: {
                RttActivity rttActivity = this.activity;
                LoadingHelper loadingHelper = rttActivity.reconnectDialog;
                // Dismiss only what task 7 actually showed; the flag and reference are reset
                // regardless so the next interruption builds a fresh dialog.
                if (loadingHelper != null && rttActivity.completed) {
                    loadingHelper.dismiss();
                }
                rttActivity.completed = false;
                rttActivity.reconnectDialog = null;
                return;
            }
            case 9: {
                RttActivity rttActivity2 = this.activity;
                if (rttActivity2.jvalue == 0 && rttActivity2.msg == RecordState.pause && !rttActivity2.isStopping) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (!RttActivity.isRecordingHealthy()) {
                        rttActivity2.showHealthWarning("audio_pipeline_stopped", "录音采集已停止，请手动继续");
                        return;
                    }
                    // A serial of 0 or less counts as infinitely old. Example: serial 10000 and
                    // now 16000 gives 6000, at least 5000, so the microphone is stopped unless it
                    // is the foreground source.
                    if ((rttActivity2.serial > 0 ? elapsedRealtime - rttActivity2.serial : Long.MAX_VALUE) >= 5000 && !RttRecordingService.isForegroundSource(AudioSource.MICROPHONE)) {
                        rttActivity2.stopMicrophoneCapture();
                    }
                    // Re-arms the activity's protocol runnable every 5 seconds while the same
                    // conditions hold; an unhealthy pipeline shows a warning and stops the loop.
                    rttActivity2.mHandler.postDelayed(rttActivity2.protocol, 5000L);
                    return;
                }
                return;
            }
            case 10: {
                RttActivity rttActivity3 = this.activity;
                if (rttActivity3.jvalue == 0 && rttActivity3.msg == RecordState.pause && !rttActivity3.isStopping) {
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    long j = rttActivity3.serial;
                    long j2 = j > 0 ? elapsedRealtime2 - j : Long.MAX_VALUE;
                    boolean isRecordingHealthy2 = RttActivity.isRecordingHealthy();
                    TranslateRecordController translateRecordController = rttActivity3.recordController;
                    if (translateRecordController != null) {
                        translateRecordController.getState();
                    }
                    if (!isRecordingHealthy2) {
                        rttActivity3.showHealthWarning("screen_unlock_health", "检测到录音状态异常，已暂停，请手动继续");
                        return;
                    }
                    if (j2 >= 5000 && !RttRecordingService.isForegroundSource(AudioSource.MICROPHONE)) {
                        rttActivity3.stopMicrophoneCapture();
                    }
                    Handler handler2 = rttActivity3.mHandler;
                    PollTask runnable = rttActivity3.protocol;
                    // Removing before posting keeps a single pending protocol check, so repeated
                    // runs of this task do not stack 5-second loops.
                    handler2.removeCallbacks(runnable);
                    handler2.postDelayed(runnable, 5000L);
                    return;
                }
                return;
            }
            default:
                this.activity.recordAudioError();
                return;
        }
    }
}
