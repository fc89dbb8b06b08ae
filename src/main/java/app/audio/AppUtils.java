package app.audio;

import android.content.Context;

import java.util.ArrayList;

import schedule.ScheduleEntry;

/**
 * App-wide helpers: the static members of AudioData under the name the callers use (argument
 * checks, storage permission, audio import, home navigation, the event bus from getInstance).
 */
public abstract class AppUtils extends AudioData {

    public static void showToast(Context context, String message) {
        app.file.ConvertUtils.showToast(context, message);
    }

    /** Last segment already due at time now, else the closest upcoming one. */
    public static ScheduleEntry findSegment(ArrayList list, long now, boolean requireContent) {
        return app.file.ConvertUtils.findClosest(list, now, requireContent);
    }
}
