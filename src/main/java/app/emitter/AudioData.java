package app.emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.network.Connection;

/**
 * Queues events and sends them in one pass (RttDispatchTask kind 21 runs the pass): emitting is
 * set while a pass runs, pendingListener is told the outcome.
 */
public class AudioData {
    public final String tag;
    public final AtomicBoolean emitting = new AtomicBoolean(false);
    public final AtomicReference<Connection> pendingListener = new AtomicReference<>();
    public final List<String> queue = new ArrayList<>();
    private int lastSent;

    public AudioData(String tag) {
        this.tag = tag;
    }

    public synchronized void add(String event) {
        queue.add(event);
    }

    /** Takes every queued event out of the queue as sent. */
    public synchronized void emit() {
        lastSent = queue.size();
        queue.clear();
    }

    /** Ends the pass and tells the listener, if any. */
    public void dispatch(Connection listener) {
        emitting.set(false);
        if (listener != null) {
            listener.onResult(lastSent, 0);
        }
    }
}
