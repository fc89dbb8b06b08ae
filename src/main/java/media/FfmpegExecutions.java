package media;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers given to ffmpeg runs, so each run can be told apart and cancelled.
 */
public final class FfmpegExecutions {
    public static final AtomicLong ID_COUNTER = new AtomicLong(3000);

    private FfmpegExecutions() {
    }
}
