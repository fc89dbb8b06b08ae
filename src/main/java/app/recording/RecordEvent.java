package app.recording;

/**
 * Posted on the "record" bus tag to drive the recording service: 1 start, 2 next segment and
 * restart, 3 stop, 4 discard. path is the folder the segment files go to, index the segment number.
 */
public final class RecordEvent {
    public final int eventType;
    public final int index;
    public final String path;

    public RecordEvent(int eventType, int index, String path) {
        this.eventType = eventType;
        this.index = index;
        this.path = path;
    }
}
