package app.asr.sync;

import static org.junit.Assert.assertEquals;

import com.velbedor.duck.ui.adapter.AudioItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioComparatorTest {

    private static AudioItem item(String name, long timestamp) {
        return new AudioItem(null, null, name, "", "mp3", "", "", "", "", timestamp);
    }

    @Test
    public void recordingsSortNewestFirstAndRawSegmentsByTheirNumber() {
        List<AudioItem> items = new ArrayList<>(Arrays.asList(item("old", 5L), item("new", 9L), item("mid", 7L)));
        Collections.sort(items, new AudioComparator(2));
        assertEquals("new", items.get(0).displayName);
        assertEquals("old", items.get(2).displayName);

        // Segment files sort by the number in raw_N.wav (not by text); other names go last.
        List<File> files = new ArrayList<>(Arrays.asList(new File("notes.wav"), new File("raw_10.wav"), new File("raw_2.wav")));
        Collections.sort(files, new AudioComparator(3));
        assertEquals(Arrays.asList(new File("raw_2.wav"), new File("raw_10.wav"), new File("notes.wav")), files);
    }
}
