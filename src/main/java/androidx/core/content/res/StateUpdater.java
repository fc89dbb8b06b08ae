package androidx.core.content.res;

import com.velbedor.duck.ui.main.EngineModelsUpdater;

import java.util.List;

import app.asr.sync.RecordingSnapshot2;
import app.asr.sync.ResultListener;

/**
 * Main-thread delivery of the recording service's news: kind 27 a new state snapshot to the
 * screen, kind 13 missed recognition events to a listener.
 */
public final class StateUpdater implements Runnable {
    public final Object listener;
    public final Object data;
    public final int kind;

    public StateUpdater(Object listener, Object data, int kind) {
        this.listener = listener;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 27:
                ((EngineModelsUpdater) listener).activity.onRecordingStateChanged((RecordingSnapshot2) data, true);
                return;
            case 13:
                ((ResultListener) listener).onEvents((List) data);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
