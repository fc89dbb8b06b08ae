package app.extract;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

/** Converts the audio track of a media file to mp3 in the background; the callback gets the result. */
public final class ExtractTask {
    public final long executionId;

    public ExtractTask(String source, String output, ExecuteCallback callback) {
        executionId = FFmpeg.executeAsync(new String[] {"-y", "-i", source, "-vn", "-acodec", "libmp3lame", output}, callback);
    }
}
