/*
 * Warns the user when the system silences this app's audio capture session while RttActivity is
 * recording. It acts only when recordSource is 0, recordState is RecordState.pause and the
 * activity is not stopping. The first silenced config whose session id matches
 * RttRecordingService.captureGeneration shows one warning and ends the scan.
 */
package com.velbedor.duck.ui.main;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import com.velbedor.duck.baseutils.service.RttRecordingService;

import java.util.List;

import app.media2.RecordState;

public final class SilencedRecordingCallback extends AudioManager.AudioRecordingCallback {
    public final RttActivity activity;

    public SilencedRecordingCallback(RttActivity rttActivity) {
        this.activity = rttActivity;
    }

    @Override // android.media.AudioManager.AudioRecordingCallback
    public final void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
        super.onRecordingConfigChanged(configs);
        if (this.activity.recordSource != 0 || this.activity.recordState != RecordState.pause || this.activity.isStopping || configs == null) {
            return;
        }
        for (AudioRecordingConfiguration config : configs) {

            if (config != null && config.isClientSilenced()) {

                int sessionId = RttRecordingService.captureGeneration;
                // A captureGeneration of 0 or less matches no session, so no warning is shown.
                boolean isOurSession = sessionId > 0
                        && config.getClientAudioSessionId() == sessionId;

                config.getClientAudioSessionId();
                if (isOurSession) {
                    this.activity.showHealthWarning("audio_session_silenced", "麦克风被其他应用占用，录音已暂停，请手动继续");
                    return;
                }
            }
        }
    }
}
