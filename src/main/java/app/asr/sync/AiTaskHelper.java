/*
 * Gives clients bound to RttRecordingService direct access to its state, reading and writing the
 * service's fields rather than copying them. It can return the active PCM source, start a capture
 * session, return a run snapshot, and lazily build a translate record controller. startSession
 * calls beginSession first and then follows the projection or microphone branch. Either way it
 * ends in transitionState with STARTING or ERROR. The microphone branch sets pendingCapture, posts
 * startRunnable, then creates the AudioRecord and its reader thread while holding the service
 * monitor, the same lock getTranslateRecordController uses.
 */
package app.asr.sync;

import android.media.AudioRecord;
import android.os.Binder;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;

import logging.AppLog;

/** Binder handed out by {@link RttRecordingService} to its bound clients. */
public final class AiTaskHelper extends Binder {
    public static final int DEFAULT_VALUE;
    public final RttRecordingService service;

    static {
        DEFAULT_VALUE = 0;
    }

    public AiTaskHelper(RttRecordingService service) {
        this.service = service;
    }

    /** Returns the PCM source of the active session, or {@code null} when no session is active. */
    public final ExternalPcmAudioDataSource getAudioDataSource() {
        RttRecordingService service = this.service;
        // pendingCapture doubles as the session marker: null means no session, so no source is
        // returned.
        RecordingConfig config = service.pendingCapture;
        if (config == null) {
            return null;
        }
        // Any source other than MICROPHONE gets the projection source.
        return config.source == AudioSource.MICROPHONE ? service.micSource
                : service.projectionSource;
    }

    /** Starts capturing for the given configuration; returns whether the capture started. */
    public final boolean startSession(RecordingConfig config) {
        RttRecordingService service = this.service;
        // beginSession runs before any check, so it has been called even when the start then
        // fails.
        service.beginSession(config);
        AudioSource source = config.source;
        boolean started = true;
        if (source == AudioSource.MEDIA_PROJECTION) {
            if (service.beginMediaProjectionForeground()) {
                // pendingCapture is set only after projection capture starts; a failed start leaves
                // the previous config in place.
                service.pendingCapture = config;
                service.transitionState(RecordingState.STARTING, config, null, null, false);
                return started;
            }
            service.transitionState(RecordingState.ERROR, config, service.startError,
                    StopReason.AUDIO_ERROR, false);
        } else if (TextUtils.isEmpty(config.path)) {
            // TextUtils.isEmpty treats both null and "" as empty, so either reports a fixed error
            // message before the service is started.
            service.transitionState(RecordingState.ERROR, config,
                    "\u5f55\u97f3\u8f93\u51fa\u8def\u5f84\u4e3a\u7a7a",
                    StopReason.AUDIO_ERROR, false);
        } else if (!service.ensureServiceStarted()) {
            service.transitionState(RecordingState.ERROR, config, service.startError,
                    StopReason.AUDIO_ERROR, false);
        } else {
            // Because this is set before the recorder exists, getAudioDataSource can return
            // micSource while startup is still under way.
            service.pendingCapture = config;
            if (service.hasProjectionResources()) {
                AppLog.log(5, "RttRecordingService",
                        "startSession: stopping media projection capture before microphone start");
                service.stopProjectionCapture(false);
            }
            if (service.startForegroundCapture(AudioSource.MICROPHONE)) {
                // State becomes STARTING before the recorder is built; a later recorder failure
                // moves it on to ERROR.
                service.transitionState(RecordingState.STARTING, config, null, null, true);
                Handler handler = service.mainHandler;
                Runnable ticker = service.startRunnable;
                // Removing before posting leaves exactly one copy of startRunnable queued by this
                // call.
                handler.removeCallbacks(ticker);
                handler.post(ticker);
                // started is reused as the recorder-setup result and set true only once the reader
                // thread is launched.
                started = false;
                synchronized (service) {
                    // Any previous microphone capture is stopped before a new recorder is created.
                    service.stopMicCapture();
                    // 16 kHz, mono (16), PCM 16-bit (2); at least twice the minimum buffer.
                    int bufferSize = Math.max(AudioRecord.getMinBufferSize(16000, 16, 2) * 2, 16000);
                    AudioRecord record;
                    try {
                        // getMinBufferSize can return a negative error code, and the floor keeps
                        // the size positive. For example, a minimum of 1280 gives 2560, so 16000
                        // bytes are used, about half a second of 16 kHz 16-bit mono audio. Source
                        // 1 is the microphone.
                        record = service.micRecord = new AudioRecord(1, 16000, 16, 2, bufferSize);
                    } catch (RuntimeException e) {
                        // A constructor exception is caught and turned into a null record, which
                        // leads to the error branch below.
                        Log.e("RttRecordingService", "startMicrophoneCapture failed", e);
                        service.micRecord = null;
                        record = null;
                    }
                    if (record != null) {
                        // State 1 is AudioRecord.STATE_INITIALIZED; an uninitialized recorder is
                        // released and cleared.
                        if (record.getState() == 1) {
                            // captureGeneration is static, so the latest session id is shared
                            // across all service instances.
                            RttRecordingService.captureGeneration = service.micRecord.getAudioSessionId();
                            service.micSource = new ExternalPcmAudioDataSource();
                            service.micCapturing = true;
                            AudioRecord activeRecord = service.micRecord;
                            ExternalPcmAudioDataSource dataSource = service.micSource;
                            (service.micThread = new Thread(new AiTaskListener(0,
                                    service, activeRecord, dataSource, config),
                                    "rtt-microphone-audio")).start();
                            started = true;
                        } else {
                            RttRecordingService.releaseRecord(service.micRecord);
                            service.micRecord = null;
                        }
                    }
                }
                // On failure the STARTING runnable posted above is cancelled and the started
                // service is stopped.
                if (!started) {
                    service.transitionState(RecordingState.ERROR, config,
                            "\u5f55\u97f3\u5668\u62d2\u7edd\u542f\u52a8",
                            StopReason.AUDIO_ERROR, false);
                    service.mainHandler.removeCallbacks(service.startRunnable);
                    service.stopServiceIfStarted();
                }
                return started;
            }
            service.transitionState(RecordingState.ERROR, config, service.startError,
                    StopReason.AUDIO_ERROR, false);
            service.stopServiceIfStarted();
        }
        // Every error branch ends here and returns false.
        return false;
    }

    /** Returns the current live run snapshot, or an empty one when nothing is tracked. */
    public final RecordingSnapshot getLiveRunSnapshot() {
        // With no sessionStore a fresh empty snapshot is returned each call.
        RttSessionRepository tracker = service.sessionStore;
        return tracker == null ? new RecordingSnapshot()
                : tracker.snapshot();
    }

    /** Lazily creates the service's translation record controller. */
    public final TranslateRecordController getTranslateRecordController() {
        RttRecordingService service = this.service;
        TranslateRecordController controller;
        // Checking and creating under the service lock means concurrent callers share one
        // controller.
        synchronized (service) {
            if (service.recognitionSession == null) {
                service.recognitionSession = new TranslateRecordController(service.getApplicationContext(),
                        service.recordRepository);
            }
            controller = service.recognitionSession;
        }
        return controller;
    }
}
