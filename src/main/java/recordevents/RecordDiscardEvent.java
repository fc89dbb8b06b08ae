package recordevents;

/**
 * Posted on the "record" tag once a discarded recording's folder was handled.
 */
public final class RecordDiscardEvent {
    public final String path;
    public final boolean success;

    public RecordDiscardEvent(String path, boolean success) {
        this.path = path;
        this.success = success;
    }
}
