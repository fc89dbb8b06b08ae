package app.asr.sync;

/**
 * Outcome of recovering a finished task: RESULT_ONCE means its final result is still to be
 * delivered once.
 */
public final class AudioData {
    public static final String RESULT_ONCE = "RESULT_ONCE";
}
