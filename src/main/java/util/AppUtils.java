package util;

/**
 * The app's file helpers (app.file.AppUtils) under the name the record and video screens use.
 */
public abstract class AppUtils extends app.file.AppUtils {
}
