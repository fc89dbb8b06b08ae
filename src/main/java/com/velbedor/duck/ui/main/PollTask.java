/*
 * Runs one of several jobs for an RttActivity, chosen by the integer given at construction, so one
 * class can back many Handler posts. The jobs read and write the activity's fields directly. They
 * cover the recording snapshot and mark, recognizer restart, timer and status refresh, tip
 * clearing, showing and hiding the reconnect dialog, and audio-health checks that repost the
 * activity's protocol runnable after 5 seconds. Several jobs first check the record state and the
 * stopping flag, so a post that arrives after recording has ended does nothing.
 */
package com.velbedor.duck.ui.main;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;


import app.asr.sync.AudioSource;
import app.asr.sync.RecordingSnapshot2;
import app.media2.RecordState;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.dialog.LoadingHelper;

import loadingconfig.LoadingBuilder;

import ui.rtt.adapter.TipState;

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
                // The service singleton is null when no recording service is running; then no
                // status is applied and the mark stays unchanged.
                if (RttRecordingService.instance != null) {
                    RecordingSnapshot2 status = RttRecordingService.state;
                    RttActivity.applyRecordingStatus(this.activity, status);
                    long position = status.getDuration();
                    RttActivity rttActivity = this.activity;
                    // Once the recording has passed the mark, the mark moves up to it.
                    if (position > rttActivity.markPosition) {
                        rttActivity.markPosition = position;
                    }
                }
                return;
            }
            case 1: {
                RttActivity rttActivity = this.activity;
                // A restart is attempted only while a controller exists, the state is pause and no
                // stop is in progress.
                if (rttActivity.recordController != null && rttActivity.recordState == RecordState.pause && !rttActivity.isStopping) {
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
                        // Without a ConnectivityManager the network is also assumed present, so
                        // only a readable, disconnected state blocks the restart.
                        connected = true;
                    }
                    if (!connected) {
                        rttActivity.onRecognizerRestartFailed("network unavailable");
                    } else {
                        SystemClock.elapsedRealtime();
                        Log.w("RttQuotaDebug", "restartTencentRecognizerAfterFailure: restarting, retryCount="
                                + rttActivity.retryCount + ", source=" + rttActivity.recordSource);
                        // The PCM source is fetched from the recording service lazily and cached on
                        // the activity; if both are missing the restart is reported as failed
                        // instead of starting with null.
                        if (rttActivity.pcmSource == null) {
                            RttRecordingService service = RttRecordingService.instance;
                            if (service != null) {
                                rttActivity.pcmSource = service.micSource;
                            }
                        }
                        if (rttActivity.pcmSource == null) {
                            rttActivity.onRecognizerRestartFailed("service PCM source unavailable");
                        } else {
                            // Restarts recognition with the activity's stored parameters, feeding
                            // it the cached PCM source.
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
                // The flag is cleared while holding the RttActivity class lock, which orders it
                // with any code that synchronizes on the same class object.
                synchronized (RttActivity.class) {
                    this.activity.isBusy = false;
                }
                return;
            case 4: {
                RttActivity rttActivity = this.activity;
                // The current time comes from the monotonic elapsedRealtime clock, so wall-clock
                // changes do not shift the timer.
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
                Handler handler = rttActivity.handler;
                // Cancelling the pending tip timeout first keeps it from firing after the tip has
                // already been cleared here.
                handler.removeCallbacks(rttActivity.tipTimeout);
                TipState tipState = rttActivity.mState;
                boolean cleared = false;
                String text = tipState.text;
                // The tip counts as empty when its text is null or empty and its time is 0. Only a
                // non-empty tip is reset, and the recording view is shown again only if something
                // was cleared and the activity is neither finishing nor destroyed.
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
                    // The dialog is built once and reused. Later runs only refresh the builder
                    // message, and setLoading(false) is applied only when the dialog is created.
                    if (loadingHelper == null) {
                        rttActivity.reconnectDialog = new LoadingHelper(rttActivity, "识别连接中断，正在尝试恢复...", new DialogClickListener(10, this));
                        rttActivity.reconnectDialog.setLoading(false);
                    } else {
                        LoadingBuilder builder = loadingHelper.builder;
                        if (builder != null) {
                            builder.message = "识别连接中断，正在尝试恢复...";
                        }
                    }
                    // completed records that the dialog is showing, so repeated posts do not call
                    // show again until case 8 resets it.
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
                // dismiss is called only if the dialog was shown, but the flag and the dialog
                // reference are cleared either way, so the next case 7 builds a fresh dialog.
                if (loadingHelper != null && rttActivity.completed) {
                    loadingHelper.dismiss();
                }
                rttActivity.completed = false;
                rttActivity.reconnectDialog = null;
                return;
            }
            case 9: {
                RttActivity rttActivity2 = this.activity;
                // Any other source, state or a pending stop ends the job without reposting the
                // protocol runnable.
                if (rttActivity2.recordSource == 0 && rttActivity2.recordState == RecordState.pause && !rttActivity2.isStopping) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // An unhealthy recording shows a warning and returns before the repost below,
                    // so no further check is scheduled from here.
                    if (!RttActivity.isRecordingHealthy()) {
                        rttActivity2.showHealthWarning("audio_pipeline_stopped", "录音采集已停止，请手动继续");
                        return;
                    }
                    // A last-frame time of 0 or less counts as infinitely old. Example: last frame at 10000 and
                    // now 16000 gives 6000, at least 5000, so the microphone is stopped unless it
                    // is the foreground source.
                    if ((rttActivity2.lastAudioFrameAt > 0 ? elapsedRealtime - rttActivity2.lastAudioFrameAt : Long.MAX_VALUE) >= 5000 && !RttRecordingService.isForegroundActiveFor(AudioSource.MICROPHONE)) {
                        rttActivity2.stopMicrophoneCapture();
                    }
                    // Schedules the activity's protocol runnable 5 seconds later, whether or not
                    // the microphone was stopped above.
                    rttActivity2.handler.postDelayed(rttActivity2.protocol, 5000L);
                    return;
                }
                return;
            }
            case 10: {
                RttActivity rttActivity3 = this.activity;
                if (rttActivity3.recordSource == 0 && rttActivity3.recordState == RecordState.pause && !rttActivity3.isStopping) {
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    long j = rttActivity3.lastAudioFrameAt;
                    // The same staleness rule as case 9 applies: with no recorded frame the age is
                    // Long.MAX_VALUE, which always passes the 5000 ms threshold.
                    long j2 = j > 0 ? elapsedRealtime2 - j : Long.MAX_VALUE;
                    boolean isRecordingHealthy2 = RttActivity.isRecordingHealthy();
                    TranslateRecordController translateRecordController = rttActivity3.recordController;
                    if (translateRecordController != null) {
                        translateRecordController.getClass();
                    }
                    if (!isRecordingHealthy2) {
                        rttActivity3.showHealthWarning("screen_unlock_health", "检测到录音状态异常，已暂停，请手动继续");
                        return;
                    }
                    if (j2 >= 5000 && !RttRecordingService.isForegroundActiveFor(AudioSource.MICROPHONE)) {
                        rttActivity3.stopMicrophoneCapture();
                    }
                    Handler handler2 = rttActivity3.handler;
                    PollTask runnable = rttActivity3.protocol;
                    // Removing every pending post of the protocol runnable before posting it again
                    // leaves exactly one queued from here, unlike case 9, which only posts.
                    handler2.removeCallbacks(runnable);
                    handler2.postDelayed(runnable, 5000L);
                    return;
                }
                return;
            }
            default:
                // Any taskId outside 0 to 10 reports an audio error on the activity.
                this.activity.recordAudioError();
                return;
        }
    }
}
