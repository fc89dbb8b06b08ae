package app.session;

import java.util.HashMap;

/**
 * The remote (gray control) configuration under the name most screens use: the one shared
 * RemoteConfig instance, with its switches under the names those screens call.
 */
public class AdConfigStore extends RemoteConfig {

    public static synchronized AdConfigStore getInstance() {
        return (AdConfigStore) RemoteConfig.getInstance();
    }

    public static AdConfigStore getConfig() {
        return getInstance();
    }

    public static AdConfigStore getCurrent() {
        return getInstance();
    }

    public static AdConfigStore instance() {
        return getInstance();
    }

    /** Whether the current channel is in the comma-separated channel list. */
    public static boolean isAllowed(String channels) {
        return matchesChannel(channels);
    }

    /** Replaces the cached configuration file with the given map. */
    public static void clearMap(HashMap hashMap) {
        saveConfig(hashMap);
    }

    /** Blocking load with retries (falls back to the cached file). */
    public void load() {
        initConfig();
    }

    /** Asynchronous refresh from the server. */
    public void refresh() {
        requestGrayControl();
    }

    /** Visitors on the configured channels must bind an account before paying. */
    public boolean isEnabled() {
        return isBindVisitorByPay();
    }

    public boolean isVisitorMode() {
        return isBindVisitorByPay();
    }

    /** Customer service (in-app chat) instead of the WeChat service page. */
    public boolean isAdFree() {
        return isCustomerServiceEnabled();
    }
}
