package util;

/**
 * The app's file helpers (app.file.FileUtils) under the name the media screens use.
 */
public abstract class FileUtil extends app.file.FileUtils {
}
