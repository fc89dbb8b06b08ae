/*
 * Reacts when the system stops a screen-capture MediaProjection by putting the owning recording
 * service into the ERROR state with an AUDIO_ERROR stop reason, then dropping its foreground state
 * and stopping it. A stop is ignored if the service is already destroyed or now holds a different
 * projection, so only the projection this callback was built for triggers the teardown.
 */
package app.asr.sync;

import android.media.projection.MediaProjection;

import com.velbedor.duck.baseutils.service.RttRecordingService;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final RttRecordingService service;
    public final MediaProjection projection;

    public ProjectionStopCallback(RttRecordingService service, MediaProjection projection) {
        super();
        this.service = service;
        this.projection = projection;
    }

    @Override
    public final void onStop() {
        if (service.destroyed) return;
        if (service.mediaProjection != projection) return;
        service.mediaProjection = null;
        service.stopProjectionCapture(false);
        service.transitionState(RecordingState.ERROR, service.pendingCapture, "\u624b\u673a\u5185\u5f55\u6388\u6743\u5df2\u88ab\u7cfb\u7edf\u6536\u56de", StopReason.AUDIO_ERROR, false);
        service.tearDownForegroundState();
        service.stopServiceIfStarted();
    }
}
