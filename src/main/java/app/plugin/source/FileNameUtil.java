package app.plugin.source;

import com.baidu.ocr.sdk.exception.OCRError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and time stamps made from the current time: file names ("yyyyMMddHHmmss"), record
 * creation times ("yyyy-MM-dd HH:mm:ss"), formatted dates; and, as a listener, the result of an
 * OCR or work task (both ignored by default).
 */
public interface FileNameUtil {
    String NAME_PATTERN = "yyyyMMddHHmmss";
    String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    default void onError(OCRError error) {
    }

    default void onTaskFinished(Object task) {
    }

    /** The current time in the given SimpleDateFormat pattern. */
    static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    static String format(String pattern) {
        return formatDate(pattern);
    }

    /** A file name made from the current time, e.g. 20240131093005. */
    static String generateFileName() {
        return formatDate(NAME_PATTERN);
    }

    static String generateName() {
        return generateFileName();
    }

    static String generateDefaultName() {
        return generateFileName();
    }

    static String generate() {
        return generateFileName();
    }

    static String presenter() {
        return generateFileName();
    }

    static String createName() {
        return generateFileName();
    }

    static String getBaseName() {
        return generateFileName();
    }

    static String getRecordKey() {
        return generateFileName();
    }

    static String getDefaultName() {
        return generateFileName();
    }

    static String getCrashId() {
        return generateFileName();
    }

    /** A name for a numbered item: the current time and the id, e.g. 20240131093005_12. */
    static String buildFileName(Object id) {
        return generateFileName() + "_" + id;
    }

    /** A name from a time in seconds given as text; the current time when it isn't a number. */
    static String formatName(String seconds) {
        try {
            return new SimpleDateFormat(NAME_PATTERN, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (RuntimeException e) {
            return generateFileName();
        }
    }

    /** The current time as a record creation time, e.g. 2024-01-31 09:30:05. */
    static String currentTime() {
        return formatDate(TIME_PATTERN);
    }

    static String now() {
        return currentTime();
    }

    static String currentDate() {
        return currentTime();
    }

    static String currentTimestamp() {
        return currentTime();
    }

    static String nowTimestamp() {
        return currentTime();
    }

    /** Milliseconds since 1970, as text. */
    static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    static String timestamp() {
        return getTimestamp();
    }

    /** A record creation time ("yyyy-MM-dd HH:mm:ss") in ms; 0 when it can't be read. */
    static long parseTimeMillis(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** ms as "mm:ss", or "h:mm:ss" from one hour up. */
    static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Transcription-card minutes as shown to the user. */
    static String formatCoins(int coins) {
        return String.valueOf(coins);
    }
}
