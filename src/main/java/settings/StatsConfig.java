package settings;

/** Switches of the statistics recorder: asynchronous stashing, and device-info collection. */
public final class StatsConfig {
    private static final StatsConfig INSTANCE = new StatsConfig();

    public boolean asyncEnabled = true;
    public boolean collectEnabled = false;

    public static StatsConfig getInstance() {
        return INSTANCE;
    }

    /** Whether stashing runs on the background executor. */
    public boolean isEnabled(Object context) {
        return asyncEnabled;
    }
}
