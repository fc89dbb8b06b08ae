package com.google.android.material.datepicker;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Date helpers working in UTC. */
public final class u580fu52b9u5076u614du4e81u9687u9ed1_2 {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private u580fu52b9u5076u614du4e81u9687u9ed1_2() {
    }

    /** Today at midnight, UTC. */
    public static Calendar 耴鱕() {
        Calendar now = Calendar.getInstance();
        Calendar today = 玃軁快珙啧鑜牆畢(null);
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** A UTC calendar set to the given calendar's time, or to the epoch when it is null. */
    public static Calendar 玃軁快珙啧鑜牆畢(Calendar source) {
        Calendar utc = Calendar.getInstance(UTC);
        if (source == null) {
            utc.clear();
        } else {
            utc.setTimeInMillis(source.getTimeInMillis());
        }
        return utc;
    }

    /** A UTC format for the skeleton (e.g. "MMMd") in the locale's own order. */
    public static android.icu.text.DateFormat 溌錌婳儷藔堫滷鯺钠繰霐冔(String skeleton, Locale locale) {
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The locale's date format of the style (e.g. DateFormat.MEDIUM), in UTC. */
    public static DateFormat 噗趱敼損哳(int style, Locale locale) {
        DateFormat format = DateFormat.getDateInstance(style, locale);
        format.setTimeZone(UTC);
        return format;
    }

    /**
     * Steps through the pattern by increment from start until a character of chars is found,
     * skipping quoted text; returns that index (or the end, -1 / length, when none is found).
     */
    public static int 婡锉窦(int increment, int start, String pattern, String chars) {
        int index = start;
        while (index >= 0 && index < pattern.length() && chars.indexOf(pattern.charAt(index)) == -1) {
            if (pattern.charAt(index) == '\'') {
                index += increment;
                while (index >= 0 && index < pattern.length() && pattern.charAt(index) != '\'') {
                    index += increment;
                }
            }
            index += increment;
        }
        return index;
    }
}
