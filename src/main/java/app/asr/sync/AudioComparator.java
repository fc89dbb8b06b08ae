/*
 * Sorts several unrelated item types, and the constructor's type number picks the rule. Type 0
 * orders sessions by bytesSent, ascending. Types 1 and 2 put the largest targetId or the newest
 * timestamp first. Type 3 orders files by their raw index. Type 4 orders VideoItem names without
 * regard to case, and type 5 puts the largest size first. Any other number puts the newest
 * modified time first. The arguments must match the chosen type, or the casts throw
 * ClassCastException.
 */
package app.asr.sync;

import app.audio.picker.AudioPickerFragment;
import app.login.AlertHelper;
import com.velbedor.duck.baseutils.service.RttRecordingService;
import com.velbedor.duck.ui.adapter.AudioItem;
import com.velbedor.duck.ui.adapter.ShareCreateKey;
import com.velbedor.duck.ui.home.TranscribeFragment;
import com.velbedor.duck.ui.main.RttActivity;
import media.VideoItem;

import java.io.File;
import java.util.Comparator;

/**
 * One implementation for heterogeneous media-picker and recording-list comparisons.
 */
public final class AudioComparator implements Comparator {

    // Selects which comparison compare() performs.
    public final int comparisonType;

    /**
     * The number is not checked, so values outside 0–5, negatives included, silently get the
     * modified-time ordering.
     */
    public AudioComparator(int i) {
        this.comparisonType = i;
    }

    @Override
    public final int compare(Object aObj, Object bObj) {
        int type = this.comparisonType;
        if (type == 0) {
            SessionInfo sessionInfo = (SessionInfo) aObj;
            SessionInfo sessionInfo2 = (SessionInfo) bObj;
            long[] retryDelays = RttRecordingService.RETRY_DELAYS_MS;
            return Long.compare(sessionInfo.bytesSent, sessionInfo2.bytesSent);
        }
        if (type == 1) {
            ShareCreateKey shareCreateKey = (ShareCreateKey) aObj;
            ShareCreateKey shareCreateKey2 = (ShareCreateKey) bObj;
            int defaultSort = TranscribeFragment.DEFAULT_SORT;
            // Types 1 and 2 swap their arguments to sort newest first: targetId or timestamp 9 comes
            // before 5.
            return Long.compare(shareCreateKey2.targetId, shareCreateKey.targetId);
        }
        if (type == 2) {
            AudioItem recordItem = (AudioItem) aObj;
            AudioItem recordItem2 = (AudioItem) bObj;
            int defaultSort = TranscribeFragment.DEFAULT_SORT;
            return Long.compare(recordItem2.timestamp, recordItem.timestamp);
        }
        if (type == 3) {
            String[] names = RttActivity.NAMES;
            // Files with the same raw index compare as 0, so their relative order is left to the
            // sort.
            return Integer.compare(AlertHelper.getRawFileIndex((File) aObj), AlertHelper.getRawFileIndex((File) bObj));
        }
        if (type == 4) {
            VideoItem videoItem = (VideoItem) aObj;
            VideoItem videoItem2 = (VideoItem) bObj;
            int defaultIndex = AudioPickerFragment.DEFAULT_INDEX;
            // The names "b.mp3" and "B.mp3" compare as equal here.
            return videoItem.name.compareToIgnoreCase(videoItem2.name);
        }
        // Every type other than 0–5 lands in this branch. The arguments are swapped so that
        // modified time 9 sorts before 5.
        if (type != 5) {
            VideoItem videoItem3 = (VideoItem) aObj;
            VideoItem videoItem4 = (VideoItem) bObj;
            int defaultIndex = AudioPickerFragment.DEFAULT_INDEX;
            return Long.compare(videoItem4.modified, videoItem3.modified);
        }
        VideoItem videoItem5 = (VideoItem) aObj;
        VideoItem videoItem6 = (VideoItem) bObj;
        int defaultIndex = AudioPickerFragment.DEFAULT_INDEX;
        return Long.compare(videoItem6.size, videoItem5.size);
    }
}
