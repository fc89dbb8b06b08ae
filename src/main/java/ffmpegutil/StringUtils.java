package ffmpegutil;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import app.callback.CompletionListener;

/**
 * Runs one ffmpeg command line in the background and reports its return code to the listener
 * (0 success, 255 cancelled, anything else a failure).
 */
public final class StringUtils {

    public static long execute(String command, final CompletionListener listener) {
        return FFmpeg.executeAsync(command.trim(), new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                if (listener != null) {
                    listener.onCommandResult(returnCode);
                }
            }
        });
    }
}
