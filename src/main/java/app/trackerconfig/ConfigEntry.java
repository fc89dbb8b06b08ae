package app.trackerconfig;

/** One part of a tracker's configuration (network, tracker, session). */
public interface ConfigEntry {
}
