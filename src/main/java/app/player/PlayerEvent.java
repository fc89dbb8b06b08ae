package app.player;

/**
 * Posted on the "music" bus tag while the player service plays: action names the update
 * ("update_seekbar", "update_dur"), position is the playback position in milliseconds.
 */
public final class PlayerEvent {
    public final String action;
    public int position;

    public PlayerEvent(String action) {
        this.action = action;
    }
}
