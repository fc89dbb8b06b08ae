package app.stream;

/**
 * A running stream request that its result handler ends once an error arrives (see
 * app.export.DispatchTask, kind 6).
 */
public interface StreamCallback {
    void finish();
}
