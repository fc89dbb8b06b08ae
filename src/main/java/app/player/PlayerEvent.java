package app.player;

/**
 * Posted on the "music" bus tag while the player service plays: action names the update
 * ("update_seekbar", "update_dur"), position is the playback position in milliseconds.
 */
public final class PlayerEvent {
    public final String action;
    public int position;
    // seek target in percent of the track length
    public int progress;

    public PlayerEvent(String action) {
        this.action = action;
    }
}
