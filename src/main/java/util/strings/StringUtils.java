/*
 * Static helpers for a null-or-empty check and a polynomial string hash.
 */
package util.strings;

import java.util.regex.Pattern;

public abstract class StringUtils {
    static {
        Pattern.compile("([\t\r\n])+");
    }

    public static boolean isEmpty(String s) {
        return (s == null || s.length() <= 0);
    }

    public static int computeHash(String str) {
        int hash = 0;
        int l = str.length();
        if (l > 0) {
            char[] chars = str.toCharArray();
            for (char s : chars) {
                // This is the same 31-based sum as String.hashCode and wraps on overflow; "ab"
                // gives 97*31+98 = 3105, and an empty string gives 0.
                hash = 31 * hash + s;
            }
        }
        return hash;
    }
}
