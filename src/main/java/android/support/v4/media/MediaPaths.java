package android.support.v4.media;

import java.io.File;

/** Path checks for media sources. */
public final class MediaPaths {

    private MediaPaths() {
    }

    /** Whether the path names a file on this device (not a remote URL or a missing file). */
    public static boolean isLocalFile(String path) {
        return path != null && new File(path).isFile();
    }
}
