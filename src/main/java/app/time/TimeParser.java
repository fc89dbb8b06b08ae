package app.time;

/**
 * Reads a segment time key such as "01:23" or "1:02:03" back into milliseconds.
 */
public final class TimeParser {

    /** Milliseconds for "[h:]m:s"; 0 for null, empty or unreadable text. */
    public static long parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0L;
        }
        long seconds = 0L;
        try {
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60L + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0L;
        }
        return seconds * 1000L;
    }
}
