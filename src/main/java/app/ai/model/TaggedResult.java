package app.ai.model;

import upload.BillsAdapter;

/**
 * The pending listener the shared recorder reports to: code tells which owner set it (0 is
 * AudioRecorderManager) and payload is that owner.
 */
public final class TaggedResult implements BillsAdapter {
    public final int code;
    public final Object payload;

    public TaggedResult(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
