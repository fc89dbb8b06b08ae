package app.tracker;

import app.callback.IndexedCallback;

/** Hands logged record messages (key, value) to its listener on the main thread. */
public final class RecordLogger {
    public final IndexedCallback listener;

    public RecordLogger(IndexedCallback listener) {
        this.listener = listener;
    }
}
