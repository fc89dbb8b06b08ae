package rtt;

import java.util.ArrayList;

import app.asr.sync.ResultListener;
import app.asr.sync.RttSessionRepository;
import app.asr.sync.SessionInfo;

/**
 * Repository task: mode 2 reads the stored recognition events newer than the revision and hands
 * them to the listener on the repository's (main) handler.
 */
public final class ReplayTask implements Runnable {
    public final RttSessionRepository repository;
    public final long revision;
    public final ResultListener listener;
    public final int mode;

    public ReplayTask(RttSessionRepository repository, long revision, ResultListener listener, int mode) {
        this.repository = repository;
        this.revision = revision;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 2: {
                final ArrayList<SessionInfo> events = repository.readEventsAfter(revision);
                repository.handler.post(() -> listener.onEvents(events));
                return;
            }
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
