package app.audio.recognize;

/**
 * The recognition server's clock as seen from the device: requests are signed with the device
 * time plus timeOffset, and the offset is fetched again once lastSyncTime is ten hours old.
 */
public final class TimeSync {

    public static final class SyncState {
        public static SyncState instance;
        /** Device time of the last sync, in seconds; 0 before the first one. */
        public long lastSyncTime;
        /** Server seconds minus device seconds. */
        public long timeOffset;

        public static synchronized SyncState getInstance() {
            if (instance == null) {
                instance = new SyncState();
            }
            return instance;
        }
    }
}
