package app.file;

import android.content.Context;
import android.text.TextUtils;

/**
 * File and app helpers: the static members of FileUtils under the name the callers use, plus the
 * few they call that FileUtils lacks.
 */
public abstract class AppUtils extends FileUtils {

    /** Reads the file at path and decrypts its text with key; "" when it can't be read. */
    public static String decrypt(String path, String key) {
        return BillsAdapter.readFileContent(path, key);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isFile(String path) {
        return isFile2(path);
    }

    public static boolean isNetworkReady(Context context) {
        return BillsAdapter.isNetworkAvailable(context);
    }

    /** A path the extract helper can take as a local source (handleSource(link, true)): an existing file. */
    public static boolean isSupportedFile(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        return new java.io.File(link).isFile();
    }

    /** Text of an asset file, "" when it is missing. */
    public static String readConfig(Context context, String assetPath) {
        return BillsAdapter.readAsset(context, assetPath);
    }

    public static String toBaseName(String fileName) {
        return removeExtension(fileName);
    }
}
