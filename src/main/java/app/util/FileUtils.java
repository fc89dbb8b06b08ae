package app.util;

import java.io.File;

/**
 * Small checks on files and text by path.
 */
public final class FileUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean exists(String path) {
        return !isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean delete(String path) {
        if (isEmpty(path)) return false;
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** The name after the last '/': "a/b/song.mp3" gives "song.mp3". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
