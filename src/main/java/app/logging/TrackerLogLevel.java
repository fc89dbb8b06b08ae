package app.logging;

/** How much the tracker logs. */
public enum TrackerLogLevel {
    OFF,
    ERROR,
    DEBUG,
    VERBOSE
}
