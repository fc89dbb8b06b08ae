package app.config.sync;

/**
 * The one shared sync manager; LoginHelper.init creates it under this class's lock.
 */
public final class SyncManager {
    public static SyncManager instance;
}
