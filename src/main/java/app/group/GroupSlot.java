/*
 * Immutable pairing of a media entry owner with a long timeout; the constructor takes only
 * AudioData as the owner.
 */
package app.group;

import app.media.AudioData;
import app.media.MediaEntry;

public final class GroupSlot {
    public final MediaEntry owner;
    public final long timeout;

    public GroupSlot(AudioData audioData, long j) {
        this.owner = audioData;
        this.timeout = j;
    }
}
