package events;

/**
 * Event of the "refresh" bus tag: a list screen should reload what it shows.
 */
public final class RefreshEvent {
}
