package util;

import android.text.TextUtils;

/**
 * Text checks and file-name making.
 */
public final class StrUtils {
    private StrUtils() {
    }

    public static boolean isNullOrEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The text as a file name: characters a file name cannot hold become "_"; empty gives "untitled". */
    public static String toFileName(String s) {
        if (TextUtils.isEmpty(s)) return "untitled";
        return s.trim().replaceAll("[\\\\/:*?\"<>|\\r\\n\\t]", "_");
    }
}
