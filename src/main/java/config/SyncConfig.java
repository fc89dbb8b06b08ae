package config;

/**
 * Whether synchronised (formatted) logging is switched on; off unless set.
 */
public final class SyncConfig {
    public static final SyncConfig instance = new SyncConfig();

    public volatile boolean enabled;

    public static SyncConfig getInstance() {
        return instance;
    }

    public boolean isEnabled(String key) {
        return enabled;
    }
}
