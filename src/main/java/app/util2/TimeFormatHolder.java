package app.util2;

/**
 * Short time texts for durations, and the empty-text check, as the lists and players call them.
 */
public abstract class TimeFormatHolder {

    /** "mm:ss" for a duration in milliseconds. */
    public static String formatMillis(long millis) {
        return MediaUtil.formatMillis(millis);
    }

    /** "mm:ss" for a duration in seconds. */
    public static String formatSeconds(int seconds) {
        return MediaUtil.formatMillis(seconds * 1000L);
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
