package media;

/**
 * Told the return code of a finished ffmpeg run: 0 done, 255 cancelled, anything else failed.
 */
public interface ExecuteCallback {
    void onStatusCode(int code);
}
