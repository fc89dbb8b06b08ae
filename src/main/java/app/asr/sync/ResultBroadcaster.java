/*
 * Fans a list of results out to every EngineModelsUpdater registered on the recording service.
 */
package app.asr.sync;

import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.ui.main.EngineModelsUpdater;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Forwards results to every listener registered on the service.
 */
public final class ResultBroadcaster implements ResultListener {
    public final RttRecordingService service;

    public ResultBroadcaster(RttRecordingService service2) {
        this.service = service2;
    }

    @Override
    public final void onEvents(List list) {
        RttRecordingService service2 = this.service;

        // Each listener receives the same list instance, so a change made by one listener is
        // visible to the ones after it.
        for (EngineModelsUpdater recordingListener : service2.listeners) {
            recordingListener.updateEngineModels(list);
        }
    }
}
