package media;

import org.json.JSONObject;

/**
 * Request bases under the names the callers use; all are ApiConfig's full base.
 */
public final class ApiConfigHolder {

    public static JSONObject getCommonParams() {
        return ApiConfig.getInstance();
    }

    public static JSONObject getConfig() {
        return ApiConfig.getInstance();
    }

    public static JSONObject getApiConfig() {
        return ApiConfig.getInstance();
    }

    public static JSONObject getPowerConfig() {
        return ApiConfig.getInstance();
    }

    /** ApiConfig as reached through the holder. */
    public static final class ApiConfig extends media.ApiConfig {
        public static JSONObject 婡锉窦() {
            return getInstance();
        }
    }
}
