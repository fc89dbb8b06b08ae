/*
 * Records one event with its owning PCM source, title, offsets, sizes and duration, plus its
 * creation time in seconds.
 */
package app.refresh;

import audio.ExternalPcmSource;
import java.util.UUID;

public final class RecognitionEvent {
    public final ExternalPcmSource owner;
    public final String title;
    public final int index;
    public int pullDistance = 0;
    public int releaseOffset = 0;
    public int refreshOffset = 0;
    public int pageSize = 1;
    public String tag = null;
    public int count = 1;
    public String hint = null;
    public int duration = 0;
    public int radius = 10;
    public int kind = 0;
    public float ratio = 0;
    public String label = "";

    /**
     * Whole seconds since the Unix epoch at construction, truncated, so 5,999 ms gives 5.
     */
    public long startTime = System.currentTimeMillis() / 1000L;

    public RecognitionEvent(String title, ExternalPcmSource owner
            , int pullDistance, int releaseOffset, int refreshOffset, int pageSize, int count, int duration) {
        this.owner = owner;
        this.title = title;
        this.pullDistance = pullDistance;
        this.releaseOffset = releaseOffset;
        this.refreshOffset = refreshOffset;
        this.pageSize = pageSize;
        // The constructor always leaves index at 0 and tag and hint null; radius, kind, ratio and
        // label keep their field defaults.
        this.tag = null;
        this.count = count;
        this.index = 0;
        this.hint = null;
        this.duration = duration;
        UUID.randomUUID().hashCode();
    }
}
