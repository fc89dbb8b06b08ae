package bridge;

import java.util.List;

import app.asr.sync.AiTaskHelper;
import app.asr.sync.ResultListener;

import com.velbedor.duck.ui.main.EngineModelsUpdater;

/**
 * Receives the recognition events the recording service replays to a newly bound screen and
 * hands them to the screen's updater, the same way live events reach it.
 */
public final class RecordCallback implements ResultListener {
    public final AiTaskHelper binder;
    public final EngineModelsUpdater updater;

    public RecordCallback(AiTaskHelper binder, EngineModelsUpdater updater) {
        this.binder = binder;
        this.updater = updater;
    }

    @Override
    public void onEvents(List events) {
        if (events != null) {
            updater.updateEngineModels(events);
        }
    }
}
