package kotlin.text;

import java.util.Arrays;
import java.util.List;

import kotlin.ranges.IntRange;

/** Text helpers: split, search, compare and replace. */
public final class u533cu8ccdu5a27u80b3u6907u777a_2 {

    private u533cu8ccdu5a27u80b3u6907u777a_2() {
    }

    /** Splits the text around the delimiter (limit 0 = no limit). */
    public static List<String> 伲歽滀聏儤很猘膅脢蟿磧(int limit, CharSequence text, String delimiter, boolean ignoreCase) {
        return StringsKt.split(text, new String[]{delimiter}, ignoreCase, limit);
    }

    /** The ranges of the text between any of the delimiters. */
    public static u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2 酋駷解锆书烻韠幨绎擎課舌(
            CharSequence text, String[] delimiters, boolean ignoreCase, int limit) {
        return new u6e8cu930cu5a73u5137u85d4u582bu6ef7u9bfau94a0u7e70u9710u5194_2(text, Arrays.asList(delimiters), ignoreCase, limit);
    }

    /** The part of the text in the range. */
    public static String 玗蓺脅实籲噲掿碔妀(CharSequence text, IntRange range) {
        return text.subSequence(range.getFirst(), range.getLast() + 1).toString();
    }

    public static boolean 坈瘀之終汎(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** Whether the two texts are equal ignoring case (null equals only null). */
    public static boolean 挪匋儡濧鑰坜獙穃琧暩(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Index of the character from start; the mask tells which arguments were left at default. */
    public static int 岍裏貪曹敹琵晛棼欆镀镔旍(CharSequence text, char c, int start, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            start = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, c, start, ignoreCase);
    }

    /** Index of the text from start; the mask tells which arguments were left at default. */
    public static int 衆沔熩罜恱珕嚥蔪渟檡溩湲(CharSequence text, String other, int start, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            start = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, other, start, ignoreCase);
    }

    /** Replaces every occurrence of old with replacement. */
    public static String 廲罒鎍韪厮(String text, String old, String replacement) {
        return StringsKt.replace(text, old, replacement, false);
    }
}
