package files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Plain file reads by path.
 */
public final class FileHelper {
    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    /** The whole file as UTF-8 text, trimmed; "" when it cannot be read. */
    public static String readString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
