/*
 * Links RttActivity to the background recording service. On connection it keeps the binder and
 * controller, syncs the activity with the service's static state snapshot, and picks which state
 * handler to run. It then registers the activity's modeChangeTask as a listener, pushes it the
 * current state and replays stored events from currentTime. If the activity was waiting for the
 * service, it starts recording. Binding death and null binding clear the references and end
 * playback with a message; a plain disconnect only clears the references.
 */
package com.velbedor.duck.ui.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.asr.sync.AiTaskHelper;
import app.asr.sync.RecordingSnapshot;
import app.asr.sync.RecordingSnapshot2;
import app.asr.sync.RecordingState;
import app.asr.sync.RttSessionState;
import app.asr.sync.TimestampedFlag;
import bridge.RecordCallback;

import com.velbedor.duck.baseutils.utils.TranslateRecordController;

import com.velbedor.duck.baseutils.service.RttRecordingService;

public final class RttServiceConnection implements ServiceConnection {
    public final RttActivity activity;

    public RttServiceConnection(RttActivity rttActivity) {
        this.activity = rttActivity;
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        RttActivity rttActivity = this.activity;
        rttActivity.bindState = ServiceConnectionState.UNBOUND;
        rttActivity.recordService = null;
        rttActivity.onPlaybackEnded("后台录音服务连接已断开", true);
    }

    @Override // android.content.ServiceConnection
    public final void onNullBinding(ComponentName componentName) {
        RttActivity rttActivity = this.activity;
        rttActivity.bindState = ServiceConnectionState.UNBOUND;
        rttActivity.recordService = null;
        rttActivity.onPlaybackEnded("后台录音服务连接失败", true);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RttActivity rttActivity = this.activity;
        AiTaskHelper recordingBinder = (AiTaskHelper) iBinder;
        rttActivity.recordService = recordingBinder;
        rttActivity.bindState = ServiceConnectionState.CONNECTED;
        rttActivity.cachedSession = recordingBinder.getTranslateRecordController();
        rttActivity.recordService.getClass();
        // The snapshot is read from a static field on RttRecordingService, not through the binder.
        RecordingSnapshot2 recordingSnapshot2 = RttRecordingService.state;
        rttActivity.applySnapshot(recordingSnapshot2);
        // A non-empty title that differs from cachedName2 counts as a new session. currentTime and
        // lastAppliedEventId reset to 0, so the later replay starts from 0. For example, a cached
        // "A" and a snapshot "B" give replayEvents(0, ...).
        if (!TextUtils.isEmpty(recordingSnapshot2.title) && !TextUtils.equals(rttActivity.cachedName2, recordingSnapshot2.title)) {
            rttActivity.cachedName2 = recordingSnapshot2.title;
            rttActivity.currentTime = 0L;
            rttActivity.lastAppliedEventId = 0L;
        }
        RecordingSnapshot recordingSnapshot = rttActivity.recordService.getLiveRunSnapshot();
        TranslateRecordController controller = rttActivity.recordService.service.recognitionSession;
        boolean isServiceReady;
        if (controller != null) {
            // The recogniser counts as ready while its session is active
            isServiceReady = controller.isActive();
        } else {
            isServiceReady = false;
        }
        TimestampedFlag flag = rttActivity.waitState.getRecord();
        // z is true only when a wait record exists and is inactive. z2 is true while the service
        // is starting, recording or reconnecting.
        boolean z = flag != null && !flag.active;
        RecordingState recordingState = recordingSnapshot2.state;
        boolean z2 = recordingState == RecordingState.STARTING || recordingState == RecordingState.RECORDING || recordingState == RecordingState.RECONNECTING;
        if (!z2 && z) {
            // When idle with an inactive wait record, currentTime is raised to at least the larger
            // of maxDuration and startedAtMs. It is never lowered. For example, currentTime 1000,
            // maxDuration 5000 and startedAtMs 3000 give 5000, and that value is passed to
            // replayEvents below.
            long max = Math.max(recordingSnapshot2.maxDuration, recordingSnapshot.startedAtMs);
            RttActivity rttActivity2 = this.activity;
            rttActivity2.currentTime = Math.max(rttActivity2.currentTime, max);
        }
        RttActivity rttActivity3 = this.activity;
        // While a snapshot is awaited and recording is in progress, handleRecordState takes over.
        // Every other case reports the state together with the recogniser's readiness.
        if (rttActivity3.awaitingSnapshotId > 0) {
            RecordingState recordingState2 = recordingSnapshot2.state;
            if (recordingState2 == RecordingState.STARTING || recordingState2 == RecordingState.RECORDING || recordingState2 == RecordingState.RECONNECTING) {
                RttActivity.handleRecordState(rttActivity3, recordingSnapshot2);
            } else {
                rttActivity3.onRecordingStateChanged(recordingSnapshot2, isServiceReady);
            }
        } else {
            rttActivity3.onRecordingStateChanged(recordingSnapshot2, isServiceReady);
        }
        RttActivity rttActivity4 = this.activity;
        AiTaskHelper recordingBinder2 = rttActivity4.recordService;
        EngineModelsUpdater engineModelsUpdater = rttActivity4.modeChangeTask;
        long j = rttActivity4.currentTime;
        // The listener is added first. The current state is then posted to it on the UI thread,
        // and events are replayed starting at the currentTime value read above.
        recordingBinder2.service.listeners.add(engineModelsUpdater);
        RecordingSnapshot2 recordingSnapshot22 = RttRecordingService.state;
        engineModelsUpdater.getClass();
        androidx.core.content.res.StateUpdater engineUpdateTask = new androidx.core.content.res.StateUpdater(engineModelsUpdater, recordingSnapshot22, 27);
        engineModelsUpdater.activity.runOnUiThread(engineUpdateTask);
        recordingBinder2.service.replayEvents(j, new RecordCallback(recordingBinder2, engineModelsUpdater));
        // Runs last because startRecordingFlow needs recordService, which is set above.
        if (this.activity.waitState.getState() == RttSessionState.WAITING_SERVICE) {
            this.activity.startRecordingFlow();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        RttActivity rttActivity = this.activity;
        rttActivity.bindState = ServiceConnectionState.UNBOUND;
        rttActivity.recordService = null;
        // Unlike the two failure callbacks, this one also clears cachedSession and does not call
        // onPlaybackEnded.
        rttActivity.cachedSession = null;
    }
}
