package app.callback;

/**
 * Told when a background command (an ffmpeg run) has finished, with its return code.
 */
public interface CompletionListener {
    void onCommandResult(int code);
}
