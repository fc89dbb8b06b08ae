package ui.rtt.adapter;

import com.velbedor.duck.baseutils.utils.AudioComparator;
import com.velbedor.duck.baseutils.utils.DownloadItem;

import java.util.ArrayList;

import schedule.ScheduleEntry;

/**
 * One row of the real-time transcription list: a timed segment (or mark, or note) with its text,
 * images and attached files. Its time and content are those of the time-line entry.
 */
public class DisplayItem extends ScheduleEntry {
    public final int index;
    public String title;
    /** The segment's time key; translations and page states are stored under it. */
    public String key;
    public String label;
    public boolean selected;
    public final ArrayList<String> images = new ArrayList<>();
    /** Attached files. */
    public final ArrayList<DownloadItem> items = new ArrayList<>();
    /** The speaker picture of the segment, when one was taken ("" when it could not be). */
    public String thumbnail;
    public final ArrayList<String> texts = new ArrayList<>();

    public DisplayItem(int index, String title, String time) {
        this.index = index;
        this.title = title;
        this.time = time;
    }

    public final boolean hasImages() {
        return !images.isEmpty();
    }

    public final boolean hasFiles() {
        return !items.isEmpty();
    }

    public final void addImage(String url) {
        images.add(url);
    }

    /** Attaches an uploaded file (its size, url and name) to the segment. */
    public final void executor(long size, String url, String name) {
        items.add(new AudioComparator(size, url, name));
    }
}
