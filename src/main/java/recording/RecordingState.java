package recording;

/**
 * Process-wide flags of the real-time recording's draft: recordingEnabled while a draft of the
 * current recording is kept on disk, pendingFlag while that draft still waits to be saved.
 */
public final class RecordingState {
    public static volatile boolean recordingEnabled;
    public static volatile boolean pendingFlag;
}
