package app.file;

import java.util.ArrayList;

import schedule.ScheduleEntry;

/**
 * Conversion, preference and toast helpers: the static members of AudioRecord2 under the name the
 * callers use.
 */
public abstract class ConvertUtils extends AudioRecord2 {

    // Last entry that is already due; otherwise the closest upcoming one
    public static ScheduleEntry findClosest(ArrayList list, long now, boolean requireContent) {
        return findNearestEntry(list, now, requireContent);
    }
}
