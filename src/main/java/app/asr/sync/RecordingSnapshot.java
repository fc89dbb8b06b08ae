/*
 * Mutable holder of a recording's live state. Text fields start empty, the connection state starts
 * as the IDLE name, speakerOrdinal starts at -1, and there are timing and PCM byte counters.
 */
package app.asr.sync;

import java.util.ArrayList;

/**
 * Snapshot of the live recording state.
 */
public final class RecordingSnapshot {

    public String sessionId = "";
    public String connectionState = RecordingState.IDLE.name();
    public String language = "";
    public String draftText = "";
    public int speakerOrdinal = -1;
    public String draftSpeakerName = "";
    public String draftTimeText = "";
    public ArrayList segments = new ArrayList();
    public SessionInfo currentSegment;
    public SessionInfo draftSegment;
    public long startedAtMs;
    public long elapsedMs;
    public long lastEventMs;
    public long pcmBytes;
    /**
     * Marked transient, so Java serialization leaves it out.
     */
    public transient boolean finished;
}
