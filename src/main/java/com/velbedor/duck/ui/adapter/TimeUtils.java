package com.velbedor.duck.ui.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Time helpers of the record lists. */
public final class TimeUtils {

    public static final class FileNameUtil {
        public static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyyMMdd_HHmmss"};

        /**
         * Reads a record's creation time: a date in one of PATTERNS or a number of milliseconds.
         * Text that fits none gives 0.
         */
        public static long parseMillis(String text) {
            if (text == null) {
                return 0L;
            }
            for (String pattern : PATTERNS) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                    format.setLenient(false);
                    return format.parse(text.trim()).getTime();
                } catch (ParseException ignored) {
                }
            }
            try {
                return Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }
}
