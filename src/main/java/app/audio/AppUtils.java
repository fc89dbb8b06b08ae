package app.audio;

import android.content.Context;

import java.util.ArrayList;

import schedule.ScheduleEntry;

/**
 * App-wide helpers: the static members of AudioData under the name the callers use (argument
 * checks, storage permission, audio import, home navigation, the event bus from getInstance),
 * plus the audio list item of the pickers.
 */
public abstract class AppUtils extends AudioData {

    public static void showToast(Context context, String message) {
        app.file.ConvertUtils.showToast(context, message);
    }

    /** Last segment already due at time now, else the closest upcoming one. */
    public static ScheduleEntry findSegment(ArrayList list, long now, boolean requireContent) {
        return app.file.ConvertUtils.findClosest(list, now, requireContent);
    }

    /** One local audio or video file in a picker list. modified is in seconds, duration in ms. */
    public static class VideoItem {
        public String path;
        public String name;
        public long size;
        public long duration;
        public long modified;
        public String extension;
        /** Ticked in the picker for a batch import. */
        public boolean selected;
    }
}
