/*
 * Holds the values of the player's state field, which starts at UNINIT.
 */
package audioplayer;

public enum PlayerState {
	UNINIT, READY, PREPARE, OPENING, PLAYING, PAUSED
}
