package app.asr.sync;

/**
 * What a real-time transcription recording runs with: the audio source, the recording file
 * (mode, also read as path), language, engine, the maximum duration in ms (options, also read as
 * maxDurationMs; 0 or Integer.MAX_VALUE for none), the time already recorded (never negative) and
 * the request id.
 */
public final class RecordingConfig {
    public final AudioSource source;
    public final String mode;
    public final String language;
    public final int engine;
    public final int options;
    public final long elapsedMs;
    public final long requestId;
    public final String path;
    public final long maxDurationMs;

    public RecordingConfig(AudioSource source, long elapsedMs) {
        this(source, "", "", -1, Integer.MAX_VALUE, elapsedMs, 0);
    }

    public RecordingConfig(AudioSource source, String mode, String language, int engine, int options,
                           long elapsedMs, long requestId) {
        this.source = source;
        this.mode = mode == null ? "" : mode;
        this.language = language == null ? "" : language;
        this.engine = engine;
        this.options = options;
        this.elapsedMs = Math.max(0L, elapsedMs);
        this.requestId = requestId;
        this.path = this.mode;
        this.maxDurationMs = options;
    }
}
