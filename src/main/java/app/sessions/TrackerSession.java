package app.sessions;

/**
 * The analytics tracker's session; stop() ends it when the tracker is set up again.
 */
public final class TrackerSession {
    public volatile boolean running = true;

    public void stop() {
        running = false;
    }
}
