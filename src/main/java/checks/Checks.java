package checks;

import com.velbedor.duck.ui.home.RttSegmentDetailsActivity;

/**
 * Argument and state checks (the static members of app.audio.AudioData), and the time-text
 * parser of the transcript time line.
 */
public abstract class Checks extends app.audio.AppUtils {

    /** "h:m:s", "m:s" or seconds to ms; 0 for empty or non-numeric text. */
    public static long parseTimestamp(String time) {
        return RttSegmentDetailsActivity.parseTimeMillis(time);
    }
}
