package app.asr.sync;

import java.util.ArrayList;

/**
 * Action 0 appends the session; any other action replaces the last session, or appends it when the
 * list is empty.
 */
public final class AppendEventTask implements Runnable {

    public final int action;
    public final RttSessionRepository tracker;
    public final long generation;
    public final SessionInfo session;

    public AppendEventTask(RttSessionRepository tracker, long generation, SessionInfo session, int action) {
        this.action = action;
        this.tracker = tracker;
        this.generation = generation;
        this.session = session;
    }

    @Override
    public final void run() {
        int action = this.action;
        SessionInfo session = this.session;
        long generation = this.generation;
        RttSessionRepository tracker = this.tracker;
        switch (action) {
            case 0:
                // Ignored when the tracker moved to another generation or was released.
                if (generation == tracker.generation && !tracker.closed) {
                    tracker.appendEvent(session);
                }
                return;
            default:
                if (generation == tracker.generation && !tracker.closed) {
                    // The list is changed through set and then written back with writeEvents, so
                    // the update only takes effect through that call.
                    ArrayList list = tracker.readEventsAfter(-1L);
                    if (list.isEmpty()) {
                        tracker.appendEvent(session);
                    } else {
                        // Replace the last entry with this session.
                        list.set(list.size() - 1, session);
                        tracker.writeEvents(list);
                    }
                }
                return;
        }
    }
}
