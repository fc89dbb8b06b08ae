/*
 * Runs one of two jobs for an RttRecordingService, chosen by mode. Mode 0 is a one-second tick
 * that, while the service is active, persists the session, notifies listeners and reposts itself,
 * so the loop ends once isActive returns false. Any other mode restarts recognition: it clears
 * reconnectScheduled, picks the microphone or projection PCM source for the pending capture, stops
 * the current recognizer by its transType, and posts a follow-up task 300 ms later on
 * delayHandler.
 */
package app.asr.sync;

import androidx.core.content.res.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.baseutils.utils.AliRealTimeRecord;
import com.velbedor.duck.baseutils.utils.RecordStopTask;
import com.velbedor.duck.baseutils.utils.TranslateRecordController;
import com.velbedor.duck.ui.bean.ExternalPcmAudioDataSource;
import com.velbedor.duck.ui.bean.RecordTranslateManagerTX;
import com.velbedor.duck.ui.bean.RecordTranslateManagerWS;

public final class SegmentData implements Runnable {

    public final int mode;
    public final RttRecordingService service;

    public SegmentData(RttRecordingService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        long[] retryDelays;
        RttRecordingService recordingService;
        // Mode 0 is the periodic tick; any other mode restarts recognition on the current PCM source.
        if (currentMode != 0) {
            recordingService = this.service;
            // This is cleared first so a reconnect can be scheduled again, including by the
            // missing-source branch below.
            recordingService.reconnectScheduled = false;
            if (RttRecordingService.isActive() && recordingService.pendingCapture != null) {
                TranslateRecordController controller = recordingService.recognitionSession;
                // Without a session there is nothing to restart, and nothing is rescheduled.
                if (controller == null) {
                    return;
                }

                // MICROPHONE captures use micSource; every other source uses projectionSource.
                ExternalPcmAudioDataSource pcmSource = recordingService.pendingCapture.source == AudioSource.MICROPHONE ? recordingService.micSource : recordingService.projectionSource;

                // With no source, the service is asked to schedule another reconnect instead of
                // restarting now.
                if (pcmSource == null) {
                    recordingService.scheduleReconnect("service PCM source unavailable");
                    return;
                }

                // If the controller is not released, types 0 and 2 cancel their manager
                // singletons, and type 1 posts a stop task to the realtime recorder's handler only
                // when it is ready; any other type stops nothing.
                if (!controller.released) {
                    int transType = controller.transType;
                    if (transType == 0) {
                        RecordTranslateManagerTX.getInstance().cancel();
                    } else if (transType == 1 && controller.realTimeRecord != null) {
                        AliRealTimeRecord realTimeRecord = controller.realTimeRecord;
                        if (realTimeRecord.isReady()) {
                            realTimeRecord.handler.post(new RecordStopTask(realTimeRecord, 1));
                        }
                    } else if (transType == 2) {
                        RecordTranslateManagerWS.getInstance().cancel();
                    }
                }

                // Incremented once per restart that gets past the checks above.
                recordingService.pauseCount++;
                // The follow-up task receives the chosen PCM source and runs 300 ms after the stop
                // work above was started.
                recordingService.delayHandler.postDelayed(new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(recordingService, pcmSource, 12), 300L);
            }
        } else {
            recordingService = this.service;
            retryDelays = RttRecordingService.RETRY_DELAYS_MS;
            recordingService.getClass();
            if (RttRecordingService.isActive()) {
                recordingService.persistSession();
                recordingService.notifyListeners();
                // Reposting this same object keeps mode 0, which forms the one-second loop.
                recordingService.mainHandler.postDelayed(this, 1000L);
            }
        }
    }

}
